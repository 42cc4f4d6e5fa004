/*
 * Converts dp to whole pixels; three overloads defer to ScreenUtils.dp2px, while the context-free
 * one scales by the system display density and adds 0.5 to round, e.g. 10 dp at density 2.75 gives
 * (int) 28.0 = 28.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.res.Resources;

/** dp to px, under the four names the code calls; ScreenUtils.dp2px does the conversion. */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }
}
