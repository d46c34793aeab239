/*
 * Opens the service chooser on click, and separately sends a check-in for a chosen service type on
 * a worker thread, then shows the server's reply, or a failure text, as a toast. onClick and
 * checkin are not linked here: the chooser's result must be passed to checkin by the activity that
 * receives it. The handler is tied to the main looper so the worker thread can post the toast back
 * to the UI thread.
 */
package net.lordarel.userActions;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.lordarel.DJCharly.R;
import net.lordarel.factory.ThreadFactory;
import net.lordarel.helpers.AppContext;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.helpers.Keys;
import net.lordarel.helpers.Logger;
import net.lordarel.helpers.StringHelper;

/**
 * Opens the check-in chooser; its answer comes back to the home screen, which calls checkin.
 */
public class OnCheckinClickListener implements View.OnClickListener {
    public static final String TAG = OnCheckinClickListener.class.getName();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) v.getContext();
        // The activity receiving the result must match request code 208; the clicked view's
        // context must be an Activity or the cast fails.
        activity.startActivityForResult(new Intent(activity, CheckinChooser.class), 208);
    }

    /** Posts the app id and service type to the check-in URL and shows the answer. */
    public void checkin(final String type) {
        // The activity comes from AppContext, not from a view, so checkin needs no view argument;
        // the same activity supplies the failure text and shows the toast.
        final Activity activity = AppContext.getCurrentActivity();
        final String url = ConfigurationManager.getConfig(activity).getValue("kCheckinUrl");
        ThreadFactory.newThread(new Runnable() {
            public void run() {
                String answer;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        // Both values are URL-encoded as UTF-8 so separators inside them cannot
                        // split the form fields; the stream is closed before the response is read.
                        out.write(StringHelper.build("app_id=", URLEncoder.encode(Keys.get(R.string.app_id), "UTF-8"),
                                "&type=", URLEncoder.encode(type, "UTF-8")).getBytes("UTF-8"));
                    }
                    answer = new String(conn.getInputStream().readAllBytes(), "UTF-8");
                } catch (Exception e) {
                    Logger.loge(TAG, "Error checking in " + e.toString());
                    answer = activity.getString(R.string.checkin_failed);
                }
                // answer is assigned on two paths, so it is copied into a final local the inner
                // Runnable can capture.
                final String text = answer;
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }, StringHelper.build(TAG, "->checkin")).start();
    }
}
