/*
 * decode returns its argument cast to String; non-Strings throw ClassCastException.
 */
package com.solrolor.lib;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class TextDecoder {
    public static String decode(Object s) {
        return (String) s;
    }
}
