/*
 * decodeText returns its argument cast to String; non-Strings throw ClassCastException.
 */
package com.solrolor.lib;

public class TaskThread {
    public static String decodeText(Object s) { return (String) s; }
}
