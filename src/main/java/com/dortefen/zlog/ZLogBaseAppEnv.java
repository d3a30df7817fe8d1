package com.dortefen.zlog;

import com.dortefen.zlog.abs.IZLogAppEnv;

import java.io.File;

/**
 * Base app env: the log dirs are named by the product under the app's files and cache dirs.
 */
public abstract class ZLogBaseAppEnv implements IZLogAppEnv {

    protected abstract String getProductName();

    @Override
    public File getZLogRootDir() {
        if (getApplication() == null) return null;
        File root = getApplication().getExternalFilesDir(null);
        if (root == null) {
            root = getApplication().getFilesDir();
        }
        return new File(root, getProductName());
    }

    @Override
    public File getZLogCacheDir() {
        if (getApplication() == null) return null;
        return new File(getApplication().getCacheDir(), getProductName());
    }
}
