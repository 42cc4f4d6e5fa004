/*
 * Holds an icon, label and enabled flag for one menu entry, plus a helper that XORs characters
 * with 0x13 and 0x3a alternately, counting from the end.
 */
package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

public class MenuItem {
    public Drawable icon;
    public String label;
    public boolean enabled;

    public static String decryptString(Object encrypted) {
        String key = (String) encrypted;

        int keyLen = key.length();
        char[] chars = new char[keyLen];

        for (int i = keyLen - 1; i >= 0; i--) {
            chars[i] = (char) (key.charAt(i) ^ 0x13);
            if (--i < 0)
                break;
            chars[i] = (char) (key.charAt(i) ^ 0x3a);
        }
        return new String(chars);
    }
}
