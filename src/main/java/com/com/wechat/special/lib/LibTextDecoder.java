/*
 * decode returns the given string unchanged, null included.
 */
package com.com.wechat.special.lib;

/** Hidden-string decoder: its body is not in the tree, so it passes its argument through. */
public class LibTextDecoder {
    public static String decode(String s) {
        return s;
    }
}
