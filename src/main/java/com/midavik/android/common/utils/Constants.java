/*
 * Holds fixed keys alongside mutable static state shared across the app, such as channel, network
 * flag, location strings and screen width.
 */
package com.midavik.android.common.utils;

/**
 * 全局常量和运行时状态
 */
public class Constants {

    /** Bugly appId */
    public static final String AppKey_Bugly = "bugly-app-id";

    /** 渠道号，启动时从 manifest 读出 */
    public static String UMengChannel = "";

    /** 服务端返回的拓展信息，随请求带回 */
    public static String API_EXTION = "";

    /** 网络是否可用 */
    public static boolean Check_Net = true;

    /** 是否显示AR入口 */
    public static boolean ifShowAR = false;

    /** 当前热修复补丁id */
    public static String fixId = "";

    /**
     * Zero until some code assigns it.
     */
    public static int screenWidth;

    /**
     * Latitude and longitude are kept as strings and stay empty until set.
     */
    public static String latitude = "";
    public static String longitude = "";

    public static final String SKIP_CODE = "skip_code";
    public static final String JUMPTOWECHAT = "jump_to_wechat";

    public static class Job {
        public static final String KEY_JOB_ID = "job_id";
    }
}
