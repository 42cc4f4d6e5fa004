/*
 * Compile-time defaults the beauty panel falls back to: 50 puts each 0..100 slider at its
 * midpoint, while big eye 4, the super-beauty flag and the theme index start at 0, meaning the
 * lowest step, off and the first list entry.
 */
package com.beauty.common;

/** Default values of the beauty panel's settings (sliders 0..100, big eye 4 in 0..3, flags 0/1, list indexes). */
public class BeautyKeys {
    public static final int KEY_NEW_BIGEYE = 50;
    public static final int KEY_NEW_THINFACE = 50;
    public static final int KEY_NEW_ETOU = 50;
    public static final int KEY_NEW_XIABA = 50;
    public static final int KEY_NEW_BIZI = 50;
    public static final int KEY_NEW_ZUIBA = 50;
    public static final int KEY_BEAUTY1 = 50;
    public static final int KEY_BEAUTY2 = 50;
    public static final int KEY_BEAUTY3 = 50;
    public static final int KEY_BEAUTY4 = 50;
    public static final int KEY_BIGEYE1 = 50;
    public static final int KEY_BIGEYE2 = 50;
    public static final int KEY_BIGEYE3 = 50;
    public static final int KEY_BIGEYE4 = 0;
    public static final int KEY_LVJING = 50;
    public static final int KEY_SUPER_BEAUTY = 0;
    public static final int KEY_THEME_INDEX = 0;
}
