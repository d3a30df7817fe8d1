/*
 * Static helpers that read orientation, screen size in pixels and density from resources, and
 * convert between dp, sp and pixels.
 */
package com.dortefen.bangbang.uicomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 单位转换工具/dp转px，px转dp等
 */

public class DpUtils {

    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Activity activity) {
        return getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Activity activity) {
        return getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidthPixels(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Multiplies by density and adds 0.5 before truncating, which rounds positive results: 10 dp
     * at density 2.75 is 27.5+0.5, giving 28 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = getDisplayMetrics(context).density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which also carries the user's font-size setting, so text sizes follow
     * it.
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = getDisplayMetrics(context).scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Inverse of dp2px with the same rounding: 28 px at density 2.75 is about 10.18, giving 10 dp.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = getDisplayMetrics(context).density;
        return (int) (pxValue / scale + 0.5f);
    }

}
