/*
 * Keeps Tinker's default patch reporting and adds one log line through HotfixManager. That line
 * states success or failure and the cost value passed in.
 */
package com.dortefen.hrg.hotfix.tinker.reporter;

import android.content.Context;

import com.dortefen.hrg.hotfix.HotfixManager;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

import java.io.File;

/**
 * 补丁合成结果上报
 */
public class TinkerPatchReporter extends DefaultPatchReporter {

    public TinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        HotfixManager.log("补丁合成" + (success ? "成功" : "失败") + "，耗时：" + cost);
    }
}
