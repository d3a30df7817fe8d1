/*
 * Everything a worker uses at run time: its data manager, uploader, config, name and three working
 * directories, plus the shared root and cache directories and the environment queries that
 * IZLogAppEnv also declares.
 */
package com.dortefen.zlog.abs;

import android.app.Application;

import com.dortefen.zlog.workers.ZLogBaseDataMgr;
import com.dortefen.zlog.workers.ZLogWorkerBaseConfig;

import java.io.File;

/**
 * worker context interface
 *
 *
 */
public interface IZLogWorkerContext {

    ZLogBaseDataMgr getDataMgr();

    IZLogUploader getUploader();

    ZLogWorkerBaseConfig getConfig();

    String getWorkerName();

    File getWorkPubDir();

    File getWorkPriDir();

    File getWorkTempDir();

    File getZLogRootDir();

    File getZLogCacheDir();

    String getUid();

    Application getApplication();

    boolean isDebug();

    int getCurNetType();

    boolean isNetAvailable();

    boolean isUserLogin();

    boolean checkHasPermission(String[]... permissions);
}
