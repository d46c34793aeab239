/*
 * Holds the most recently registered activity in a static field so that code without a context can
 * reach one. get throws NullPointerException if it is called before any activity has registered
 * itself, as AbstractHome.onCreate does.
 */
package net.lordarel.helpers;

import android.app.Activity;
import android.content.Context;

public class AppContext {
    private static Activity currentActivity;

    public static Context get() {
        return currentActivity.getApplicationContext();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
