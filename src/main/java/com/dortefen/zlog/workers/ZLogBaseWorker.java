/*
 * Worker base whose init, upload, check and flush each log a debug line and then delegate to the
 * data manager held by the context. That manager is the one passed to the constructor.
 */
package com.dortefen.zlog.workers;

import com.dortefen.zlog.ZLogDebug;
import com.dortefen.zlog.abs.IZLogUploader;

public abstract class ZLogBaseWorker extends ZLogWorkerRunner {

    public ZLogBaseWorker(ZLogWorkerBaseConfig config, IZLogUploader uploader, ZLogBaseDataMgr dataMgr) {
        super(config, uploader, dataMgr);
    }

    @Override
    public void init() {
        ZLogDebug.d(TAG, "init");
        getContext().getDataMgr().init();
    }

    @Override
    public void upload(int type) {
        ZLogDebug.d(TAG, "upload type==>" + type);
        // The type code goes through unchanged; the manager's switch decides between upload and
        // export.
        getContext().getDataMgr().upload(type);
    }

    @Override
    public void check() {
        ZLogDebug.d(TAG, "check");
        getContext().getDataMgr().check();
    }

    @Override
    public void flushLogBuffer() {
        ZLogDebug.d(TAG, "flushLogBuffer");
        getContext().getDataMgr().flushLogBuffer();
    }
}
