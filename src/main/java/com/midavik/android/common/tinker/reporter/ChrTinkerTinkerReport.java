/*
 * Static hook for events outside the two reporters. onFastCrashProtect sends a FastCrashProtect
 * event whose result is always true and whose timings stay zero.
 */
package com.midavik.android.common.tinker.reporter;

import com.midavik.android.common.tinker.app.TinkerManager;
import com.midavik.android.common.tinker.module.TinkerReportInfo.TinkerReportData;
import com.midavik.android.common.tinker.module.TinkerReportType;

/**
 * 其它热修复事件上报
 */
public class ChrTinkerTinkerReport {

    /**
     * 补丁加载后连续崩溃，补丁将被清除
     */
    public static void onFastCrashProtect() {
        TinkerReportData data = new TinkerReportData();
        data.type = TinkerReportType.TinkerReportType_FastCrashProtect;
        data.result = true;
        TinkerManager.reportTinkerInfo(data);
    }
}
