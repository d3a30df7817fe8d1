package com.dortefen.xxzl.common.utils;

public class WebViewUtil {
    private static long lastClickTime;

    /**
     * True when the last accepted click was at least a second ago; only then is the click taken.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
