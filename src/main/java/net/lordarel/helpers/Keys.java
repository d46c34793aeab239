package net.lordarel.helpers;

/**
 * Row keys are kept as string resources.
 */
public class Keys {
    public static String get(int resId) {
        return AppContext.get().getString(resId);
    }
}
