/*
 * Each method fetches the named preferences file from PrefsProvider on every call and reads or
 * writes one typed key. Setters use commit, so the write reaches storage before the setter returns
 * and blocks the calling thread while it does.
 */
package unnamed;

import android.content.Context;

import com.beauty.common.PrefsProvider;

/** Typed values in a named preferences file (the same store PrefsProvider hands out). */
public class PrefsHelper {
    public static void putInt(Context context, String name, String key, int value) {
        PrefsProvider.getPrefs(context, name).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        // Reading a key that was stored under another type throws ClassCastException, as
        // SharedPreferences does.
        return PrefsProvider.getPrefs(context, name).getInt(key, defValue);
    }

    public static void putLong(Context context, String name, String key, long value) {
        PrefsProvider.getPrefs(context, name).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return PrefsProvider.getPrefs(context, name).getLong(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        // Passing a null value removes the key, as SharedPreferences.Editor.putString does.
        PrefsProvider.getPrefs(context, name).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return PrefsProvider.getPrefs(context, name).getString(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        PrefsProvider.getPrefs(context, name).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return PrefsProvider.getPrefs(context, name).getBoolean(key, defValue);
    }
}
