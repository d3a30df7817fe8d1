/*
 * Thin wrapper over android.util.Log whose output is switched on and off by two static flags.
 */
package com.alnolin.utils;

import android.util.Log;

public class Logger {

    /**
     * Gates debug, debugWithThrowable and error; it is false by default, so those calls print
     * nothing until it is set.
     */
    public static boolean debugEnabled = false;
    public static boolean logEnabled = true;

    /**
     * 调试信息
     * 
     * @param className
     * @param msg
     */
    public static void debug(String className, String msg) {
        if (debugEnabled)
            Log.d(className, msg);
    }

    /**
     * Gated by logEnabled rather than debugEnabled, and written at debug level.
     */
    public static void info(String className, String msg) {
        if (logEnabled)
            Log.d(className, msg);
    }

    public static void debugWithThrowable(String className, String msg,
            Throwable throwable) {
        if (debugEnabled)
            Log.d(className, msg, throwable);
    }

    public static void error(String className, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.e(className, msg, throwable);
        }
    }
}
