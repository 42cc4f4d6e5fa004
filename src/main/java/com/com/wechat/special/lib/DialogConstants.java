/*
 * Shared constants for the dialogs: the two dismiss reasons, the default corner radius and stroke
 * width in dp, and eight error codes from -18 to -11, plus checks for an error code and for a
 * degree value.
 */
package com.com.wechat.special.lib;

public class DialogConstants {
    public static final int DISMISS_BY_CALLER = 1;
    public static final int DISMISS_BY_CLOSE_BUTTON = 2;
    public static final double CORNER_RADIUS_DP = 8.0;
    public static final double STROKE_WIDTH_DP = 2.0;

    public static final int ERROR_CODE_MINUS_18 = -18;
    public static final int ERROR_CODE_MINUS_17 = -17;
    public static final int ERROR_CODE_MINUS_16 = -16;
    public static final int ERROR_CODE_MINUS_15 = -15;
    public static final int ERROR_CODE_MINUS_14 = -14;
    public static final int ERROR_CODE_MINUS_13 = -13;
    public static final int ERROR_CODE_MINUS_12 = -12;
    public static final int ERROR_CODE_MINUS_11 = -11;


    /**
     * True only for -18 through -11 inclusive; -10, -19 and 0 all give false.
     */
    public static boolean isErrorCode(int code) {
        return code == ERROR_CODE_MINUS_11 || code == ERROR_CODE_MINUS_12 || code == ERROR_CODE_MINUS_13 || code == ERROR_CODE_MINUS_14
                || code == ERROR_CODE_MINUS_15 || code == ERROR_CODE_MINUS_16 || code == ERROR_CODE_MINUS_17 || code == ERROR_CODE_MINUS_18;
    }

    /**
     * Accepts 0 through 360 inclusive: -1 and 361 are rejected, while both 0 and 360 pass.
     */
    public static boolean isValidDegree(int degree) {
        boolean valid = true;
        if (degree < 0 || degree > 360) {
            valid = false;
        }
        return valid;
    }
}
