package com.solrolor.lib.ad.csj;

/** String decoder of the first commit's hidden strings; its body is not in the tree, so it passes its argument through. */
public class AdKeys {
    public static String getKey(String s) {
        return s;
    }
}
