/*
 * Shared mutable mode flag, 0 until some other code assigns it.
 */
package com.solrolor.lib;

public class PayModeManager {
    /** 2 = old mode (old message content and download paths) */
    public static int mode = 0;
}
