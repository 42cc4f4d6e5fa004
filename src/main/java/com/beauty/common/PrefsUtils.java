/*
 * getString always passes a String default, so PreferenceHelper reads with getString; an int
 * stored under the key throws ClassCastException.
 */
package com.beauty.common;

import android.content.Context;

/** The name ItemFactory reads the panel's settings under: the same store as {@link PreferenceHelper}. */
public class PrefsUtils {
    public static Object getString(Context context, String key, String defaultValue) {
        return PreferenceHelper.get(context, key, defaultValue);
    }
}
