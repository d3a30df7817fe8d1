/*
 * Keeps Tinker's default load handling, then reports each load result to TinkerManager as a
 * LoadResult event with its duration.
 */
package com.midavik.android.common.tinker.reporter;

import android.content.Context;

import com.midavik.android.common.tinker.app.TinkerManager;
import com.midavik.android.common.tinker.module.TinkerReportInfo.TinkerReportData;
import com.midavik.android.common.tinker.module.TinkerReportType;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

/**
 * 加载补丁的结果上报
 */
public class ChrTinkerLoadReporter extends DefaultLoadReporter {

    public ChrTinkerLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        // The super call runs first, so the library's own load handling is unchanged by the extra
        // report.
        super.onLoadResult(patchDirectory, loadCode, cost);
        TinkerReportData data = new TinkerReportData();
        data.type = TinkerReportType.TinkerReportType_LoadResult;
        // Only load code 0 counts as success; any other code is reported with result false.
        data.result = loadCode == 0;
        data.loadTime = cost;
        TinkerManager.reportTinkerInfo(data);
    }
}
