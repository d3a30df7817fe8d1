/*
 * Static start-up timestamps written by other code; getLaunchSegmentTimeTrace turns them into
 * three durations plus the background flag, all as strings.
 */
package com.dortefen.client_framework.common.analy;

import java.util.HashMap;
import java.util.Map;

/**
 * 冷启动各阶段的时间点（System.currentTimeMillis），首页 resume 时一起上报
 */
public class DataAnalyConfig {

    public static long appStartTime;
    public static long appCreateBegin;
    public static long appCreateEnd;
    public static long firstPageCreate;
    public static long homePageResume;
    // 本次启动是正常冷启动，上报后置为 false
    public static boolean isNormal = true;
    public static boolean startAppHasMoveBackground;

    /**
     * 各阶段耗时：application 创建、到首个页面创建、到首页 resume
     */
    public static Map<String, String> getLaunchSegmentTimeTrace() {
        Map<String, String> map = new HashMap<>();
        map.put("app_create", String.valueOf(appCreateEnd - appCreateBegin));
        // Measured from appStartTime rather than appCreateEnd, so it includes application
        // creation; e.g. start 1000 and first page 1600 give "600".
        map.put("first_page_create", String.valueOf(firstPageCreate - appStartTime));
        map.put("home_page_resume", String.valueOf(homePageResume - firstPageCreate));
        map.put("move_background", String.valueOf(startAppHasMoveBackground));
        return map;
    }
}
