/*
 * Keeps Tinker's default patch handling, then reports each patch merge outcome to TinkerManager as
 * a PatchResult event.
 */
package com.midavik.android.common.tinker.reporter;

import android.content.Context;

import com.midavik.android.common.tinker.app.TinkerManager;
import com.midavik.android.common.tinker.module.TinkerReportInfo.TinkerReportData;
import com.midavik.android.common.tinker.module.TinkerReportType;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

import java.io.File;

/**
 * 合成补丁的结果上报
 */
public class ChrTinkerPatchReporter extends DefaultPatchReporter {

    public ChrTinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        // The super call runs first, so the default reporting is not affected by the extra report.
        super.onPatchResult(patchFile, success, cost);
        TinkerReportData data = new TinkerReportData();
        data.type = TinkerReportType.TinkerReportType_PatchResult;
        data.result = success;
        // The merge cost goes into loadTime, the same field the load reporter uses; the type field
        // tells the two apart.
        data.loadTime = cost;
        TinkerManager.reportTinkerInfo(data);
    }
}
