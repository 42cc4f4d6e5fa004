/*
 * Static helpers shared by all callers: a character-level XOR decoder, and a click throttle. The
 * throttle's last-click timestamp is process-wide, so every caller shares one 500 ms window.
 */
package com.com.wechat.special.lib;

public class ClickUtils {
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY = 500;

    public static  String decode(Object encodeStr) {
        // The argument must be a String: any other type throws ClassCastException and null throws
        // NullPointerException. An empty string gives an empty result.
        String str = (String) encodeStr;
        char[] chars = new char[str.length()];
        // 从末尾开始，交替与 0x69、0x71 异或还原字符
        for (int i = str.length() - 1; i >= 0; i--) {
            char c = (char) (str.charAt(i) ^ 0x69);
            // For length 3, index 2 uses 0x69, index 1 uses 0x71 and index 0 uses 0x69; then i
            // becomes -1 and the loop breaks.
            i--;
            chars[i + 1] = c;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (str.charAt(i) ^ 0x71);
        }
        String result = new String(chars);
        return result;
    }

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The timestamp is updated on every call, so a steady burst of taps keeps reporting fast.
        // After resetClickTime, the first call compares against 0 and is never fast.
        boolean isFast = time - lastClickTime <= FAST_CLICK_DELAY;
        lastClickTime = time;
        return isFast;
    }

    public static void resetClickTime() {
        lastClickTime = 0;
        
    }
}
