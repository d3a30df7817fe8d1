package com.dortefen.hrg.utils.ui;

import android.content.Context;

/**
 * 状态栏高度
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
