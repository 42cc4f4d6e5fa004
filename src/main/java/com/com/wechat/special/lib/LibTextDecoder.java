package com.com.wechat.special.lib;

/** String decoder of the first commit's hidden strings; its body is not in the tree, so it passes its argument through. */
public class LibTextDecoder {
    public static String decode(String s) {
        return s;
    }
}
