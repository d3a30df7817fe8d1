/*
 * Extends Tinker's default load reporter. Each override calls super first, so the default handling
 * of the code runs before anything else. It then records the load code and cost, or the exception
 * code, through HotfixManager.log.
 */
package com.dortefen.hrg.hotfix.tinker.reporter;

import android.content.Context;

import com.dortefen.hrg.hotfix.HotfixManager;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

/**
 * 补丁加载结果上报
 */
public class TinkerLoadReporter extends DefaultLoadReporter {

    public TinkerLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        HotfixManager.log("补丁加载结果：" + loadCode + "，耗时：" + cost);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        // Only the error code is logged here; the throwable itself is left to the default
        // reporter.
        HotfixManager.log("补丁加载异常：" + errorCode);
    }
}
