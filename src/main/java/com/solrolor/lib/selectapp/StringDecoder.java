/*
 * getString returns its argument as it is, so null stays null.
 */
package com.solrolor.lib.selectapp;

/** Hidden-string decoder: its body is not in the tree, so it passes its argument through. */
public class StringDecoder {
    public static String getString(String s) {
        return s;
    }
}
