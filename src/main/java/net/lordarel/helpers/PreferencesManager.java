/*
 * Reads and writes strings in one private shared-preferences file. Writes use apply, so they reach
 * storage asynchronously while later reads in the same process see the new value at once. A
 * missing key reads as null.
 */
package net.lordarel.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private final SharedPreferences prefs;

    public PreferencesManager(Context context) {
        prefs = context.getSharedPreferences("DJCharly", Context.MODE_PRIVATE);
    }

    public String getStringPreference(String key) {
        return prefs.getString(key, null);
    }

    public void setStringPreference(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
