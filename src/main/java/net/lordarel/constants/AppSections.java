/*
 * Section names recorded with each launch in the history, for example "search" for search queries.
 */
package net.lordarel.constants;

public class AppSections {
    public static final String HOME = "home";
    public static final String SEARCH = "search";
    public static final String QR = "qr";
}
