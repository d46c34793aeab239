/*
 * Resolves a string resource id to its text through AppContext, so an activity must have been
 * registered first.
 */
package net.lordarel.helpers;

public class Keys {
    public static String get(int resId) {
        return AppContext.get().getString(resId);
    }
}
