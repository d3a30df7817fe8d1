/*
 * Worker context that holds the config, uploader and data manager of one worker and answers all
 * other queries by asking the global app environment at call time. Its constructor attaches itself
 * to the data manager, which passes it on to the writer, so all three share it. Environment
 * queries fall back to null, an empty string, false or 0 when ZLog has no app environment.
 */
package com.dortefen.zlog.workers;

import android.app.Application;

import com.dortefen.zlog.ZLog;
import com.dortefen.zlog.abs.IZLogAppEnv;
import com.dortefen.zlog.abs.IZLogUploader;
import com.dortefen.zlog.abs.IZLogWorkerContext;
import com.dortefen.zlog.utils.FileUtils;

import java.io.File;

class ZLogWorkerContextImpl implements IZLogWorkerContext {

    private ZLogBaseDataMgr mDataMgr;
    private IZLogUploader mUploader;
    private ZLogWorkerBaseConfig mConfig;

    ZLogWorkerContextImpl(ZLogWorkerBaseConfig config,
                          IZLogUploader uploader,
                          ZLogBaseDataMgr dataMgr) {
        // dataMgr must be non-null. onAttach runs last, so all three fields are set before
        // anything attached can call back through this context.
        mConfig = config;
        mUploader = uploader;
        mDataMgr = dataMgr;
        dataMgr.onAttach(this);
    }


    @Override
    public ZLogBaseDataMgr getDataMgr() {
        return mDataMgr;
    }

    @Override
    public IZLogUploader getUploader() {
        return mUploader;
    }

    @Override
    public ZLogWorkerBaseConfig getConfig() {
        return mConfig;
    }

    @Override
    public String getWorkerName() {
        // Delegates to the config, so the name here always matches the directory names the config
        // builds.
        return getConfig().getWorkerName();
    }

    // 公共(日志)目录下的 worker 目录
    @Override
    public File getWorkPubDir() {
        return getConfig().getWorkRootDir();
    }

    // 私有(缓存)目录下的 worker 目录
    @Override
    public File getWorkPriDir() {
        return getConfig().getWorkCacheDir();
    }

    // 私有 worker 目录下的 temp 目录
    @Override
    public File getWorkTempDir() {
        // Builds <cache root>/<worker name>/temp, creating each level when missing; returns null
        // when the private worker directory is unavailable.
        File _tmp = getWorkPriDir();
        if (_tmp == null) return null;
        FileUtils.mkDirsIfNot(_tmp);
        _tmp = new File(_tmp, "temp");
        FileUtils.mkDirsIfNot(_tmp);
        return _tmp;
    }

    // 公共(日志)根目录
    @Override
    public File getZLogRootDir() {
        // Unlike getWorkPubDir, this returns the root itself, without the worker subfolder and
        // without creating it.
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return null;
        return appEnv.getZLogRootDir();
    }

    // 私有(缓存)根目录
    @Override
    public File getZLogCacheDir() {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return null;
        return appEnv.getZLogCacheDir();
    }

    @Override
    public String getUid() {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        // Empty string rather than null when no environment is set.
        if (appEnv == null) return "";
        return appEnv.getUid();
    }

    @Override
    public Application getApplication() {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return null;
        return appEnv.getApplication();
    }

    @Override
    public boolean isDebug() {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return false;
        return appEnv.isDebug();
    }

    @Override
    public int getCurNetType() {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return 0;
        return appEnv.getCurNetType();
    }

    @Override
    public boolean isNetAvailable() {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return false;
        return appEnv.isNetAvailable();
    }

    @Override
    public boolean isUserLogin() {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return false;
        return appEnv.isUserLogin();
    }

    @Override
    public boolean checkHasPermission(String[]... permissions) {
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return false;
        // The varargs array of arrays is handed through as it is.
        return appEnv.checkHasPermission(permissions);
    }
}
