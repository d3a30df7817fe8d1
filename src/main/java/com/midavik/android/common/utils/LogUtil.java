/*
 * Logs at error, info or debug level under the default tag or a given one. Nothing is logged
 * unless BuildConfig.DEBUG is true.
 */
package com.midavik.android.common.utils;

import android.util.Log;

import com.midavik.android.m.BuildConfig;

/**
 * 日志工具：只在 debug 包输出
 */
public class LogUtil {

    private static final String TAG = "midavik";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf makes a null message log as the text "null" instead of making Log
            // fail on a null message.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
