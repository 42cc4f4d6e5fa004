/*
 * get forwards unchanged to PreferenceHelper.get, so the default's type picks the int or String
 * read from the same file.
 */
package com.beauty.common;

import android.content.Context;

/** The name EffectPresetManager reads the panel's settings under: the same store as {@link PreferenceHelper}. */
public class PreferenceUtils {
    public static Object get(Context context, String key, Object defaultValue) {
        return PreferenceHelper.get(context, key, defaultValue);
    }
}
