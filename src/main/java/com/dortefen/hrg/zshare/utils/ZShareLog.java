/*
 * Logging helpers for the share module; the one-argument forms use the fixed ZShare tag.
 */
package com.dortefen.hrg.zshare.utils;

import android.util.Log;

/**
 * 分享模块日志
 */
public class ZShareLog {

    private static final String TAG = "ZShare";

    public static void d(String tag, String msg) {
        // String.valueOf writes a null message as the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
