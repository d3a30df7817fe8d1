/*
 * Passes the tag, the message and an optional throwable to android.util.Log at debug level.
 */
package com.dortefen.loginsdk.base.log;

import android.util.Log;

/**
 * 登录SDK日志
 */
public class SLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
