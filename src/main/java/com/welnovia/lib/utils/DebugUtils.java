/*
 * One global debug switch, off by default and changeable at run time.
 */
package com.welnovia.lib.utils;

public class DebugUtils {
    /** print the stack traces of failed server calls */
    public static boolean DEBUG = false;
}
