/*
 * Host services that ZLog queries: the Application, user id, network state, login state,
 * permission checks, the debug flag, and the root and cache log directories.
 */
package com.dortefen.zlog.abs;

import android.app.Application;

import java.io.File;

/**
 * app environment for ZLog
 *
 *
 */
public interface IZLogAppEnv {

    Application getApplication();

    String getUid();

    int getCurNetType();

    boolean isNetAvailable();

    boolean isUserLogin();

    boolean checkHasPermission(String[]... permissions);

    boolean isDebug();

    // 公共(日志)根目录
    File getZLogRootDir();

    // 私有(缓存)根目录
    File getZLogCacheDir();
}
