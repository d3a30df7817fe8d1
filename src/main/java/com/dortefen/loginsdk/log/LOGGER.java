/*
 * Debug and error logging for the login SDK; String.valueOf writes a null message as the text
 * null.
 */
package com.dortefen.loginsdk.log;

import android.util.Log;

/**
 * 登录SDK日志
 */
public class LOGGER {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
