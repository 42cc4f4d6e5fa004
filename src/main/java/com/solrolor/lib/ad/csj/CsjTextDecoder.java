/*
 * decodeString returns its argument cast to String; a non-String throws ClassCastException.
 */
package com.solrolor.lib.ad.csj;

/** Hidden-string decoder: its body is not in the tree, so it passes its argument through. */
public class CsjTextDecoder {
    public static String decodeString(Object s) {
        return (String) s;
    }
}
