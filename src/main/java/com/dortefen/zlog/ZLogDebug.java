/*
 * Provides the library's internal diagnostics. Each method hands its message to the IZLogDebug
 * printer given to init when there is one. Otherwise it writes to logcat only in debug builds,
 * with the tag prefixed by "ZLog_". Events go to the optional receiver and are dropped when there
 * is none.
 */
package com.dortefen.zlog;

import android.text.TextUtils;
import android.util.Log;

import com.dortefen.zlog.abs.IZLogDebug;
import com.dortefen.zlog.abs.IZLogEventReceiver;

public final class ZLogDebug {

    private static final String TAG = "ZLog";

    private static IZLogDebug getPrint() {
        return ZLog.getDebugPrint();
    }

    private ZLogDebug() {
    }

    public static void e(String tag, String msg) {
        if (getPrint() != null) {
            getPrint().onZLogError(tag, msg);
            return;
        }
        // Without a printer, this goes through ZLog.isDebug, which throws ZLogInitError if init
        // has not run.
        if (ZLog.isDebug()) {
            if (TextUtils.isEmpty(tag)) {
                Log.e(TAG, msg);
            } else {
                Log.e(TAG + "_" + tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (getPrint() != null) {
            getPrint().onWarn(tag, msg);
            return;
        }
        if (ZLog.isDebug()) {
            if (TextUtils.isEmpty(tag)) {
                Log.w(TAG, msg);
            } else {
                Log.w(TAG + "_" + tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (getPrint() != null) {
            getPrint().onDebug(tag, msg);
            return;
        }
        if (ZLog.isDebug()) {
            if (TextUtils.isEmpty(tag)) {
                Log.d(TAG, msg);
            } else {
                Log.d(TAG + "_" + tag, msg);
            }
        }
    }


    public static void onEvent(IZLogEventReceiver.ZLogEvent event) {
        if (ZLog.getEventReceiver() != null) {
            ZLog.getEventReceiver().onZLogEvent(event);
        }
    }

}
