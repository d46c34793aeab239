/*
 * Thin wrappers over android.util.Log for error and info messages.
 */
package net.lordarel.helpers;

import android.util.Log;

public class Logger {
    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
