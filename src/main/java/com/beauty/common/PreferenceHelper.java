/*
 * Reads and writes the panel's settings in one private preferences file, choosing the int or
 * String accessor from the runtime type of the value or default, and forwards the login checks to
 * AppDataStore.
 */
package com.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.AppContext;

/**
 * The panel's settings store: one preferences file opened through the app's own context, whatever context the caller
 * passes, typed by the value or default given. The login calls are {@link AppDataStore}'s.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "beauty_settings";

    /**
     * Looked up on every call; AppContext must be initialised first, as BeautyApplication.onCreate
     * does before anything else.
     */
    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Only Integer is stored as int; any other non-null type fails the String cast with
        // ClassCastException, and a null value reaches putString, which removes the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // The default's type picks the getter, so a null default reads a String, and an int
        // default over a stored String throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return prefs().getInt(key, (Integer) defaultValue);
        }
        return prefs().getString(key, (String) defaultValue);
    }

    public static boolean isLoggedIn(Context context) {
        LoginResponse account = AppDataStore.getAccount(context);
        return account != null && account.isAlive();
    }

    public static void clearLogin(Context context) {
        AppDataStore.clearLogin(context);
    }

    public static void clearAccount(Context context) {
        AppDataStore.clearAccount(context);
    }
}
