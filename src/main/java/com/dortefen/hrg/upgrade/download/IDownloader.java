/*
 * Contract for starting an APK download with an optional config, an expected MD5 and a status
 * listener.
 */
package com.dortefen.hrg.upgrade.download;

import androidx.annotation.Nullable;

import com.dortefen.hrg.upgrade.UpgradeConfig;

public interface IDownloader {

    void download(@Nullable UpgradeConfig config, String url, String md5, IDownloaderStatusChangeListener downloadCallback);
}
