/*
 * Static holder of the app context and screen metrics. All fields are null or 0 until initialize
 * runs, and the metrics are read only once.
 */
package com.common.gmacs.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * SDK 运行环境：应用 Context 与屏幕尺寸，初始化时填入。
 */
public class GmacsEnvi {
    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    public static void initialize(Context context) {
        // Storing the application context means an Activity passed in is not held.
        appContext = context.getApplicationContext();
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int id = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform "status_bar_height" dimen is looked up by name. When it is absent the id is
        // 0 and the height stays 0.
        statusBarHeight = id > 0 ? appContext.getResources().getDimensionPixelSize(id) : 0;
    }
}
