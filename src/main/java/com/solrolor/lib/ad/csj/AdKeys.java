/*
 * getKey returns the given string unchanged, null included.
 */
package com.solrolor.lib.ad.csj;

/** Hidden-string decoder: its body is not in the tree, so it passes its argument through. */
public class AdKeys {
    public static String getKey(String s) {
        return s;
    }
}
