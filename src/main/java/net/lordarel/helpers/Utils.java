/*
 * Static helpers for empty-string checks, the literal "false", network state and screen size in
 * pixels.
 */
package net.lordarel.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    /**
     * Null and zero-length strings count as empty; whitespace does not.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isFalse(String value) {
        return "false".equalsIgnoreCase(value);
    }

    /**
     * Needs AppContext to be set, and returns false when there is no active network.
     */
    public static boolean isNetworkUp() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
