/*
 * Starts ZLog in the main process only; other processes return at once. Initialization installs
 * ZLogAppEnv, then registers a trace worker built from a config with compression turned on, a
 * YCTraceUploader and a ZpTraceDataDBMgr over a ZpTraceDBWriter. The method is synchronized, so
 * concurrent calls run one after another.
 */
package com.dortefen.client_framework.zlog;

import android.content.Context;

import com.dortefen.client_framework.zlog.trace.YCTraceUploader;
import com.dortefen.hrg.utils.ProcessUtils;
import com.dortefen.zlog.ZLog;
import com.dortefen.zp.zlogcommtrace.ZpTraceDBWriter;
import com.dortefen.zp.zlogcommtrace.ZpTraceDataDBMgr;
import com.dortefen.zp.zlogcommtrace.ZpTraceWorker;
import com.dortefen.zp.zlogcommtrace.ZpTraceWorkerConfig;

/**
 * description: ZLog 初始化
 */
public final class ZLogInitializer {

    public static synchronized void init(Context application) {
        boolean mainProcess = ProcessUtils.isMainProcess(application);
        if (!mainProcess) return;

        ZLog.getInstance().init(new ZLogAppEnv());
        ZpTraceWorker traceWorker = new ZpTraceWorker(new ZpTraceWorkerConfig() {
            @Override
            public boolean isUseCompress() {
                return true;
            }
        }, new YCTraceUploader(), new ZpTraceDataDBMgr(new ZpTraceDBWriter()));
        ZLog.getInstance().addWorker(traceWorker);

    }
}
