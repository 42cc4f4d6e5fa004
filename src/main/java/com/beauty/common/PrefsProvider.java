/*
 * MODE_MULTI_PROCESS makes Android recheck the file on each getSharedPreferences call, so a write
 * from another process shows on the next call.
 */
package com.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsProvider {
    /** The named preferences, multi-process: the cloned app's processes read them too. */
    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
