/*
 * Report payload in two parts. TinkerReportData describes one patch event: its type, result and
 * timings. TinkerCommonData describes the app build, patch version, device and channel.
 */
package com.midavik.android.common.tinker.module;

/**
 * 热修复上报内容：本次事件 + 设备和版本信息
 */
public class TinkerReportInfo {
    public TinkerReportData tinkerReportData;
    public TinkerCommonData tinkerCommonData;

    public static class TinkerReportData {
        /** TinkerReportType */
        public int type;
        public boolean result;
        public long loadTime;
        /**
         * Kept separate from loadTime. The load and patch reporters fill only loadTime.
         */
        public long downLoadTime;
    }

    public static class TinkerCommonData {
        public int appVersionCode;
        public String appVersionName;
        public int patchVersion;
        public String deviceID;
        public String deviceModel;
        public String deviceBrand;
        public String deviceOsVersion;
        public String platform;
        public String UMengChannel;
    }
}
