/*
 * Routes Tinker's logging interface to android.util.Log, with one matching level per method; error
 * stack traces go to Log.e together with the message.
 */
package com.dortefen.hrg.hotfix.tinker;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker日志输出到logcat
 */
public class TinkerLogImpl implements TinkerLog.TinkerLogImp {

    /**
     * Formatting happens only when arguments are given, so a message containing a literal "%" and
     * no arguments prints unchanged. With arguments, String.format applies; for example,
     * format("%d%%", 5) gives "5%", and a pattern whose arguments don't match throws.
     */
    private static String format(String format, Object... params) {
        return (params == null || params.length == 0) ? format : String.format(format, params);
    }

    @Override
    public void v(String tag, String msg, Object... obj) {
        Log.v(tag, format(msg, obj));
    }

    @Override
    public void i(String tag, String msg, Object... obj) {
        Log.i(tag, format(msg, obj));
    }

    @Override
    public void w(String tag, String msg, Object... obj) {
        Log.w(tag, format(msg, obj));
    }

    @Override
    public void d(String tag, String msg, Object... obj) {
        Log.d(tag, format(msg, obj));
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        Log.e(tag, format(msg, obj));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        // The throwable is passed as the third argument to Log.e, so logcat prints its stack trace
        // after the message.
        Log.e(tag, format(format, obj), tr);
    }
}
