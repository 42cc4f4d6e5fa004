package com.solrolor.lib.selectapp;

/** String decoder of the first commit's hidden strings; its body is not in the tree, so it passes its argument through. */
public class StringDecoder {
    public static String getString(String s) {
        return s;
    }
}
