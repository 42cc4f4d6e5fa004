package com.com.wechat.special.lib;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp to px, under the four names the code calls. */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return toPx(dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(float dp) {
        return toPx(dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    private static int toPx(float dp, DisplayMetrics metrics) {
        return (int) (dp * metrics.density + 0.5f);
    }
}
