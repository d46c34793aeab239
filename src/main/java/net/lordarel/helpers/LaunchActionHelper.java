/*
 * The constructor does the whole job as a side effect. It stores the history in preferences as a
 * JSON array of url and section objects under kRecentActivity, then fires an ACTION_VIEW intent.
 * getHistory reads the same array back as DataRows in stored order.
 */
package net.lordarel.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.lordarel.models.DataRow;

/**
 * Opens a URL and records it, newest first, in the recent-activity history.
 */
public class LaunchActionHelper {
    public static final String TAG = LaunchActionHelper.class.getName();
    private static final String HISTORY = "kRecentActivity";

    public LaunchActionHelper(Context context, String url, String section) {
        try {
            JSONArray before = history(context);
            // The new entry goes first and the old ones follow in order, so the history [A, B]
            // plus C becomes [C, A, B]. Duplicates are kept and the list has no cap.
            JSONArray after = new JSONArray().put(new JSONObject().put("url", url).put("section", section));
            for (int i = 0; i < before.length(); i++) {
                after.put(before.get(i));
            }
            new PreferencesManager(context).setStringPreference(HISTORY, after.toString());
        } catch (Exception e) {
            Logger.loge(TAG, "Error recording history " + e.toString());
        }
        // Runs even when recording failed, so a history error never stops the launch.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static List<DataRow> getHistory(Context context) {
        List<DataRow> rows = new ArrayList<DataRow>();
        try {
            JSONArray history = history(context);
            for (int i = 0; i < history.length(); i++) {
                rows.add(new DataRow(history.getJSONObject(i)));
            }
        } catch (Exception e) {
            // A corrupt stored value gives an empty list. A bad entry partway through leaves only
            // the rows read before it.
            Logger.loge(TAG, "Error reading history " + e.toString());
        }
        return rows;
    }

    private static JSONArray history(Context context) throws Exception {
        String stored = new PreferencesManager(context).getStringPreference(HISTORY);
        // When nothing is stored, it is read as an empty array.
        return new JSONArray(Utils.isEmpty(stored) ? "[]" : stored);
    }
}
