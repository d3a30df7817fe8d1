/*
 * Sends each Tinker log call to android.util.Log at the matching level. The message is built with
 * String.format only when parameters are given.
 */
package com.midavik.android.common.tinker.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker 日志输出到 logcat
 */
public class TinkerLogImp implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String format, Object... params) {
        // When params is null or empty, format is skipped, so a bare percent sign such as "50%
        // done" does not throw. With params, format("patch %d", 3) logs "patch 3".
        Log.v(tag, params == null || params.length == 0 ? format : String.format(format, params));
    }

    @Override
    public void i(String tag, String format, Object... params) {
        Log.i(tag, params == null || params.length == 0 ? format : String.format(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        Log.w(tag, params == null || params.length == 0 ? format : String.format(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        Log.d(tag, params == null || params.length == 0 ? format : String.format(format, params));
    }

    @Override
    public void e(String tag, String format, Object... params) {
        Log.e(tag, params == null || params.length == 0 ? format : String.format(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        // Uses the same formatting rule as the other levels and passes the throwable, so logcat
        // prints its stack trace at error level.
        Log.e(tag, params == null || params.length == 0 ? format : String.format(format, params), tr);
    }
}
