/*
 * Static wrappers over android.util.Log. The one-argument forms log under the tag "Logger". Every
 * form passes the message through String.valueOf, so a null message is written as the text "null".
 */
package com.dortefen.client_core.logger.core;

import android.util.Log;

/**
 * Log output to logcat. d/e/w/i are the plain levels; dn and en are the same for network logs,
 * td and te for trace logs.
 */
public final class Logger {

    private static final String TAG = "Logger";

    /**
     * Static methods only; never instantiated.
     */
    private Logger() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void dn(String msg) {
        dn(TAG, msg);
    }

    /**
     * Writes exactly what d writes; en likewise matches e.
     */
    public static void dn(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void td(String msg) {
        td(TAG, msg);
    }

    /**
     * td logs at debug level and te at error level; the three-argument forms also attach the
     * throwable's stack trace.
     */
    public static void td(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void td(String tag, String msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void te(String msg) {
        te(TAG, msg);
    }

    public static void te(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void te(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void en(String msg) {
        en(TAG, msg);
    }

    public static void en(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * The throwable's toString becomes the message, and Log appends its stack trace.
     */
    public static void eException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
