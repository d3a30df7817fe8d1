/*
 * Click throttles at 1000, 800 and 500 ms that all share one last-click timestamp.
 */
package com.midavik.android.common.utils;

/**
 * 防止重复点击
 */
public class DoubleClickUtil {

    private static long lastClickTime;

    private static boolean within(long interval) {
        long time = System.currentTimeMillis();
        // A blocked click does not move the timestamp. With 1000 ms, clicks at 0, 600 and 1100 ms
        // are accepted, blocked and accepted.
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isDoubleClick() {
        return within(1000);
    }

    public static boolean isFastDoubleClick() {
        return within(800);
    }

    public static boolean isFastMiniDoubleClick() {
        return within(500);
    }
}
