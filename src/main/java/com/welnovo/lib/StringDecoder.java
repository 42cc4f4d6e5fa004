/*
 * decode casts its argument to String and returns it unchanged.
 */
package com.welnovo.lib;

/** Decoder of hidden strings; it passes its argument through. */
public class StringDecoder {
    public static String decode(Object s) {
        return (String) s;
    }
}
