/*
 * get returns the given string unchanged, null included.
 */
package com.solrolor.lib.ad.csj;

public class StringTable {
    public static String get(String s) {
        return s;
    }
}
