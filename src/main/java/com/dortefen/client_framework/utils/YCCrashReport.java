/*
 * Sends error reports as tracking events through ActionTrace, each tagged with this class's
 * PageInfo, a dev_page key and the type "error".
 */
package com.dortefen.client_framework.utils;

import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;

public class YCCrashReport {
    public static final String KEY = "dev_yc_app_crash_log";

    /**
     * Joins the caller's text and the throwable as "content##throwable", so e must not be null
     * here, unlike in the one-argument overload.
     */
    public static void report(Throwable e, String content) {
        new ActionTrace.Builder(PageInfo.get(YCCrashReport.class)).with("dev_page", KEY, "error")
                .appendParam("dev_content", content + "##" + e.toString())
                .trace();
    }

    public static void report(Throwable e) {
        if (e == null)
            return;

        new ActionTrace.Builder(PageInfo.get(YCCrashReport.class)).with("dev_page", KEY, "error")
                .appendParam("dev_content", e.toString())
                .trace();
    }

    /**
     * Uses its own key. The numeric type goes into dev_content and the info text into error_type.
     */
    public static void buglyReport(int type, String info) {
        new ActionTrace.Builder(PageInfo.get(YCCrashReport.class)).with("dev_page", "dev_yc_app_crash_bugly_log", "error")
                .appendParam("dev_content", String.valueOf(type))
                .appendParam("error_type", info).trace();
    }

}
