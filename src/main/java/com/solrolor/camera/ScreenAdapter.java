/*
 * Scales layout values from a design screen to the actual display. The static metrics start as an
 * 800x480, 240 dpi screen matched to the same design, and init replaces them from the activity's
 * default display. Each integer scaler multiplies before dividing, so results truncate, and the
 * two float ratios decide which axis is the tighter one.
 */
package com.solrolor.camera;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenAdapter {

    public static int screenLong = 800;

    public static int screenShort = 480;

    public static int designHeight = 480;

    public static int designLong = 800;

    public static int screenDpi = 240;

    public static int designDpi = 240;

    public static float getHeightScale() {
        return (float)screenShort / (float)designHeight;
    }

    public static int scaleByHeight(int value) {
        return value * screenShort / designHeight;
    }

    public static int scaleDpiHeight(int value) {
        // Evaluated left to right in int: value 10 with screenShort 720, designDpi 240,
        // designHeight 480 and screenDpi 320 gives 1728000/480 = 3600, then 3600/320 = 11; large
        // values can overflow the intermediate product.
        return value * screenShort * designDpi / designHeight / screenDpi;
    }

    public static int scaleDpiWidth(int value) {
        return value * screenLong * designDpi / designLong / screenDpi;
    }

    private static void setMetrics(int longSide, int shortSide, int dpi, int baseLong, int baseHeight, int baseDpi) {
        screenLong = longSide;
        screenShort = shortSide;
        screenDpi = dpi;
        designLong = baseLong;
        designHeight = baseHeight;
        designDpi = baseDpi;
    }

    public static float getMinScale() {
        float scale;
        if (getLongScale() >= getHeightScale()) {
            scale = getHeightScale();
        } else {
            scale = getLongScale();
        }

        return scale;
    }

    public static float getLongScale() {
        return (float)screenLong / (float)designLong;
    }

    public static int adjustForScale(int value) {
        float scale = getMinScale();
        // Subtracts 2 only when the smaller scale is neither 1 nor at least 1.5, for example at
        // 0.75 or 1.2.
        if (scale != 1.0F && !((double)scale >= 1.5D)) {
            value += -2;
        }

        return value;
    }

    public static void init(Activity activity, int baseLong, int baseHeight, int baseDpi) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        int shortSide;
        // Orders the two display sides so that height ends up as the long side, whatever the
        // current orientation.
        if (width < height) {
            shortSide = width;
        } else {
            shortSide = height;
            height = width;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        setMetrics(height, shortSide, metrics.densityDpi, baseLong, baseHeight, baseDpi);
    }

    public static int scaleByWidth(int value) {
        return value * screenLong / designLong;
    }

    public static int scaleToFit(int value) {
        // Cross-multiplying compares screenLong/designLong with screenShort/designHeight without
        // division; 1920x1080 against 800x480 gives 921600 >= 864000, so it scales by height (2.25
        // rather than 2.4), which is the smaller factor.
        return screenLong * designHeight >= screenShort * designLong ? scaleByHeight(value) : scaleByWidth(value);
    }
}
