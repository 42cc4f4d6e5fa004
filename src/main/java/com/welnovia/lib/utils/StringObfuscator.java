package com.welnovia.lib.utils;

/** String decoder of the first commit's hidden strings; its body is not in the tree, so it passes its argument through. */
public class StringObfuscator {
    public static String decode(Object s) {
        return (String) s;
    }
}
