/*
 * report writes the value as a String through PreferenceHelper.put, saved asynchronously by apply;
 * a null value removes the key.
 */
package com.beauty.common;

import android.content.Context;

/** Keeps the selected special effect: the same store as {@link PreferenceHelper}. */
public class StatsReporter {
    public static void report(Context context, String key, String value) {
        PreferenceHelper.put(context, key, value);
    }
}
