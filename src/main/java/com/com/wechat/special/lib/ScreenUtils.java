/*
 * Static helpers for screen size, dp/px conversion, status-bar height and screenshots of an
 * activity's decor view, plus a string helper. The two capture methods use getScreenWidth and
 * getScreenHeight to crop the view's drawing cache. The WindowManager lookups take their service
 * names from helper decoders.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import unnamed.PlaceholderIntent;
import unnamed.RemoteViewsClickBinder;

public class ScreenUtils {
    /**
     * Throws so the class cannot be instantiated, even through reflection, which keeps it to
     * static use.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException(PlaceholderIntent.xorDecode(""));
    }

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(RemoteViewsClickBinder.decode(""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(PlaceholderIntent.xorDecode(""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 将数值乘以屏幕密度后四舍五入
     *
     * @param context  上下文
     * @param dpValue 数值
     * @return 结果
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest value for positive input. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将数值除以屏幕密度后四舍五入
     *
     * @param context  上下文
     * @param pxValue 数值
     * @return 结果
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse: 100 px at density 2.75 is about 36.36, and adding 0.5
        // then truncating gives 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕的状态栏的高度的px
     *
     * @param context 上下文
     * @return 状态栏高px
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 when any reflection or resource step throws.
        int statusHeight = -1;
        try {
            // Loads a class by name, creates an instance, and reads a field whose string form is
            // parsed as the resource id passed to getDimensionPixelSize.
            Class clazz = Class.forName(RemoteViewsClickBinder.decode(""));
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField(PlaceholderIntent.xorDecode("")).get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取当前屏幕的截图（包括)顶部状态栏和虚拟按键
     *
     * @param activity 需要截屏的 Activity
     */
    public static Bitmap captureFullScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int[] screenSize = {getScreenWidth(activity), getScreenHeight(activity)};
        int width = screenSize[0];
        int height = screenSize[1];
        // Crops from the top-left to the screen size. Bitmap.createBitmap throws
        // IllegalArgumentException if the cache is smaller than that area.
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height);
        // Releases the cache after the crop so the decor view does not keep it.
        view.destroyDrawingCache();
        return bitmap;

    }


    /**
     * 获取当前屏幕的截图,不包括顶部状态栏和虚拟按键
     *
     * @param activity 需要截屏的 Activity
     */
    public static Bitmap captureContentScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int statusBarHeight = 0;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;    // 状态栏截高度
        int[] screenSize = {getScreenWidth(activity), getScreenHeight(activity)};
        int width = screenSize[0];
        int height = screenSize[1];
        // Starts below frame.top and is shorter by the same amount. With a 2340 px screen and a
        // top of 80, the result is 2260 px tall, starting at row 80.
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight); //去掉标题栏
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Uses the same alternating scheme as the other helpers, with 0x36 on the last character and
     * 0x4b on the one before it.
     */
    public static String decryptString(Object encrypted) {
        String key = (String) encrypted;

        int keyLen = key.length();
        char[] chars = new char[keyLen];

        for (int i = keyLen - 1; i >= 0; i--) {
            chars[i] = (char) (key.charAt(i) ^ 0x36);
            if (--i < 0)
                break;
            chars[i] = (char) (key.charAt(i) ^ 0x4b);
        }
        return new String(chars);
    }

}
