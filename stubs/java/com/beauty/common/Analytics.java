package com.beauty.common;

import android.content.Context;

/** Stand-in for the analytics library the panel reports its opening to: nothing is sent. */
public class Analytics {
    public static void logEvent(Context context, int mode) {
    }
}
