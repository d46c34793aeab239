/*
 * Builds an intent extra key by adding a prefix, so "id" becomes "net.lordarel.extra.id".
 */
package net.lordarel.constants;

public class IntentExtras {
    public static String get(String name) {
        return "net.lordarel.extra." + name;
    }
}
