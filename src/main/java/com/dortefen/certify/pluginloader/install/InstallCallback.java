/*
 * Reports a plugin's progress through download, install and load, with a success and a failure
 * callback for each stage, plus download progress as current against total.
 */
package com.dortefen.certify.pluginloader.install;

import com.dortefen.certify.pluginloader.loader.LoadError;

import java.io.File;

/**
 * Progress of a plugin: download, install, then load.
 */
public interface InstallCallback {
    void downloadError(String error);

    void downloadSuccess(File file);

    void onDownloading(long current, long total);

    void onInstallOK();

    void onInstallFailed(InstallError installError);

    void onLoadOK();

    void onLoadFailed(LoadError loadError);
}
