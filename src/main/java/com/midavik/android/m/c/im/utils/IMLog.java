/*
 * Sends IM module log lines to ZLog under the shared tag IM_TAG. Calls that take a tag append it
 * in parentheses. The message of a logD or logE call goes through getMessage, so a failed format
 * or empty text still produces a readable line. log and logV skip both steps and only map null to
 * the text null.
 */
package com.midavik.android.m.c.im.utils;

import android.text.TextUtils;

import com.dortefen.zlog.ZLog;

/**
 * IM模块跟踪日志统一记录
 */
public final class IMLog {
    private static final String BASE_TAG = "IM_TAG";

    private IMLog() {

    }

    public static void logD(String tag, String msg) {
        ZLog.logD(getTag(tag), getMessage(msg, null));
    }

    public static void logE(String tag, String msg) {
        ZLog.logE(getTag(tag), getMessage(msg, null));
    }

    public static void logD(String tag, String formatMsg, Object... msgs) {
        ZLog.logD(getTag(tag), getMessage(formatMsg, msgs));
    }

    /**
     * A format that throws (for example %d given a String) is caught and leaves msg null. Null or
     * empty text then becomes the placeholder, so these calls never hand ZLog an empty message.
     */
    private static String getMessage(String formatMsg, Object[] msgs) {
        String msg = null;
        try {
            if (msgs != null && msgs.length > 0) {
                msg = String.format(formatMsg, msgs);
            } else {
                msg = formatMsg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "msg empty!!!";
        }
        return msg;
    }

    /**
     * For example, tag Send gives IM_TAG(Send), while a null or empty tag gives plain IM_TAG.
     */
    private static String getTag(String tag) {
        String result = BASE_TAG;
        if (!TextUtils.isEmpty(tag)) {
            result += "(" + tag + ")";
        }
        return result;
    }

    public static void log(Object msg) {
        ZLog.logD(BASE_TAG, msg == null ? "null" : msg.toString());
    }

    public static void logV(Object msg) {
        ZLog.logV(BASE_TAG, msg == null ? "null" : msg.toString());
    }
}
