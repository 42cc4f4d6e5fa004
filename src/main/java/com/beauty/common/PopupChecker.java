/*
 * Answers true on Android 7 (API 24) and later and false before, without reading the context it is
 * given.
 */
package com.beauty.common;

import android.content.Context;
import android.os.Build;

/** Whether the notification popup applies here: the system reports the app's notification switch from Android 7. */
public class PopupChecker {
    public static boolean isEnabled(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
