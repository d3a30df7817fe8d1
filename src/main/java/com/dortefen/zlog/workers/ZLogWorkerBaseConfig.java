/*
 * Default worker settings: 72 hours of retention, no encryption key, ZLog left open and no login
 * needed to upload. Per-worker directories are built under the app environment's log and cache
 * roots, named by getWorkerName.
 */
package com.dortefen.zlog.workers;

import com.dortefen.zlog.ZLog;
import com.dortefen.zlog.abs.IZLogAppEnv;
import com.dortefen.zlog.abs.IZLogWorkerConfig;
import com.dortefen.zlog.utils.FileUtils;

import java.io.File;

public abstract class ZLogWorkerBaseConfig implements IZLogWorkerConfig {

    // 数据保留时间
    public int getLogSaveIndateHours() {
        return 72;
    }

    // 公共(日志)根路径
    public File getWorkRootDir() {
        // Returns null while there is no app environment or root directory. Otherwise it creates
        // the root and a subfolder named after the worker when they are missing, so each call may
        // touch the file system. Example: root /x and worker name net give /x/net.
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return null;
        File rootDir = appEnv.getZLogRootDir();
        if (rootDir == null) return null;
        FileUtils.mkDirsIfNot(rootDir);
        File _root = new File(rootDir, getWorkerName());
        FileUtils.mkDirsIfNot(_root);
        return _root;
    }

    // 私有(缓存)根路径
    public File getWorkCacheDir() {
        // Same steps as getWorkRootDir, but based on the environment's cache root.
        IZLogAppEnv appEnv = ZLog.getAppEnv();
        if (appEnv == null) return null;
        File rootDir = appEnv.getZLogCacheDir();
        if (rootDir == null) return null;
        FileUtils.mkDirsIfNot(rootDir);
        File _cache = new File(rootDir, getWorkerName());
        FileUtils.mkDirsIfNot(_cache);
        return _cache;
    }

    /**
     * 返回日志加密秘钥，默认返回 null。
     *
     * @return 日志加密秘钥
     */
    @Override
    public String getEncryptKey() {
        return null;
    }

    @Override
    public boolean isCloseZLog() {
        return false;
    }

    @Override
    public boolean uploadNeedLogin() {
        return false;
    }
}
