/*
 * Sets window and decor flags so the activity lays out beneath a transparent status bar.
 */
package com.dortefen.bangbang.uicomponents.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarHelper {

    /**
     * 内容延伸到透明状态栏下
     *
     * @param darkText 状态栏文字与图标是否用深色（浅色背景的页面）
     */
    public static void fullScreenTransparent(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        // Translucent status overrides setStatusBarColor, so it is cleared, and drawing system bar
        // backgrounds lets the transparent colour apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This call replaces any system UI flags set earlier on the decor view. Content then lays
        // out from the top of the screen and needs its own top inset.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
