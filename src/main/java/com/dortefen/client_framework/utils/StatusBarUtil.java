/*
 * Status bar helpers. They read the framework's status bar height, pad the page's root view by
 * that height, and switch the status bar icons between dark and light.
 */
package com.dortefen.client_framework.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 状态栏高度（px）
     */
    public static int getContextStatusBarHeight(Context context) {
        // Reads the framework dimen by name. If the resource is absent, the id is 0 and the height
        // returned is 0, so callers add no offset.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 内容留出状态栏的高度
     */
    public static void fitStatusBarHeight(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content frame gets the padding, and only if the frame and
        // that child exist.
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            // The top padding is replaced, not added to, so calling this twice still leaves
            // exactly one status bar height; the left, right and bottom padding are kept.
            root.setPadding(root.getPaddingLeft(), getContextStatusBarHeight(activity), root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * 状态栏文字与图标是否为深色
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        // The light status bar flag only exists from API 23 (M), so older versions and a null
        // activity return unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // When dark is true, LIGHT_STATUS_BAR is set, which draws dark icons for a light
        // background. Masking only this bit keeps the other visibility flags as they were.
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
