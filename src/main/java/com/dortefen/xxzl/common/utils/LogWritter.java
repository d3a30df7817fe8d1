/*
 * Thin wrappers over android.util.Log; String.valueOf logs a null message as the text "null".
 */
package com.dortefen.xxzl.common.utils;

import android.util.Log;

public class LogWritter {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
