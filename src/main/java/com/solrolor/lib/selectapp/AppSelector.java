/*
 * Stores and reads one package name in the private "select_app" preferences. SelectAppActivity
 * writes the value, and any activity can read it.
 */
package com.solrolor.lib.selectapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** The app chosen to be opened twice, as stored by {@link SelectAppActivity}. */
public class AppSelector {
    private static final String PREFS_NAME = "select_app";
    private static final String KEY_PACKAGE = "package";

    /** The stored choice, or "" when none was made. */
    public static String selectPackage(Activity activity) {
        return prefs(activity).getString(KEY_PACKAGE, "");
    }

    static void savePackage(Context context, String packageName) {
        // apply writes to disk in the background, but the new value is seen at once by the next
        // getString.
        prefs(context).edit().putString(KEY_PACKAGE, packageName).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Using the application context keeps the preferences lookup from holding on to an
        // activity.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
