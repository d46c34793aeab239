/*
 * Turns configured colour strings into colours, using the built-in default when the key is missing
 * or empty. A malformed configured value makes Color.parseColor throw IllegalArgumentException.
 * Every call needs AppContext to hold an activity.
 */
package net.lordarel.helpers;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ThemeManager {
    private static int color(String key, String defaultColor) {
        return Color.parseColor(ConfigurationManager.getConfig(AppContext.get()).getValue(key, defaultColor));
    }

    public static Drawable getActionBarIcon(int resId) {
        return AppContext.get().getResources().getDrawable(resId, null);
    }

    public static Drawable getActionBarBackground(boolean selected) {
        return new ColorDrawable(selected ? color("kActionBarSelectedColor", "#0D47A1")
                : color("kActionBarColor", "#1565C0"));
    }

    public static int getNavigationTextColor() {
        return color("kNavigationTextColor", "#FFFFFF");
    }
}
