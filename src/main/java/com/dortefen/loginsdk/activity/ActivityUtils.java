/*
 * Static helper for login page transitions.
 */
package com.dortefen.loginsdk.activity;

import android.app.Activity;

/**
 * 登录SDK页面的切换动画
 */
public class ActivityUtils {

    /**
     * 关闭对话框样式的页面：不做切换动画
     */
    public static void closeDialogAcitvityTrans(Activity activity) {
        // Passing 0 for both means no enter or exit animation.
        activity.overridePendingTransition(0, 0);
    }
}
