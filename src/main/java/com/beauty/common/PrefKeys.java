/*
 * KEY_SELECTED is a compile-time alias whose value is 0, the first list entry.
 */
package com.beauty.common;

/** ItemFactory's name for the default filter index: the panel's {@link BeautyKeys#KEY_THEME_INDEX}. */
public class PrefKeys {
    public static final int KEY_SELECTED = BeautyKeys.KEY_THEME_INDEX;
}
