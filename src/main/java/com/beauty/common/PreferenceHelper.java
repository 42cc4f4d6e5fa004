package com.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The panel's settings store: one preferences file opened through the application's context, typed by the value or default given. */
public class PreferenceHelper {
    private static final String PREFS_NAME = "beauty_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs(context).getInt(key, (Integer) defaultValue);
        }
        return prefs(context).getString(key, (String) defaultValue);
    }
}
