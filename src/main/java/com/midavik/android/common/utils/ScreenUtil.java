/*
 * Reads the screen size in pixels and converts dp and sp to pixels with the display density,
 * rounding to the nearest integer.
 */
package com.midavik.android.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸和单位换算
 */
public class ScreenUtil {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result. For example, 10 dp at density 2.75 is
        // 27.5 px, which becomes 28.
        return (int) (dip2fpx(context, dpValue) + 0.5f);
    }

    public static float dip2fpx(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // sp uses scaledDensity, so the result also follows the user's font size setting.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
