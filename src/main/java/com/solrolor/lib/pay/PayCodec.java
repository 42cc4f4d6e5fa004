/*
 * decode casts its argument to String and returns it unchanged.
 */
package com.solrolor.lib.pay;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class PayCodec {
    public static String decode(Object s) {
        return (String) s;
    }
}
