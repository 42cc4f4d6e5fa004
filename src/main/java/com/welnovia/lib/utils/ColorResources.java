/*
 * Each of the three methods casts its argument to String and returns it unchanged. A non-String
 * argument throws ClassCastException.
 */
package com.welnovia.lib.utils;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class ColorResources {
    public static String getColor(Object s) {
        return (String) s;
    }

    public static String decodeName(Object s) {
        return (String) s;
    }

    public static String decodeString(Object s) {
        return (String) s;
    }
}
