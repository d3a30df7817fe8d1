/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null". The two d
 * overloads take different arguments: one takes a tag and a message, the other a message and a
 * throwable under the fixed tag.
 */
package com.common.gmacs.utils;

import android.util.Log;

/**
 * SDK 日志，统一打到 logcat。
 */
public class GLog {
    private static final String TAG = "GMACS";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Here the first argument is the message, not a tag, and the tag is always TAG.
     */
    public static void d(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 原生层的日志，这里同样打到 logcat。
     */
    public static void nativeLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
