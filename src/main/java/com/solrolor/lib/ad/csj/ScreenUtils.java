/*
 * Both methods return their argument cast to String, unchanged; a non-String argument throws
 * ClassCastException.
 */
package com.solrolor.lib.ad.csj;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class ScreenUtils {
    public static String decodeKey(Object s) {
        return (String) s;
    }

    public static String decode(Object s) {
        return (String) s;
    }
}
