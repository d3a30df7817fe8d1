/*
 * Callbacks a download reports: running, pending, success with the file URI, failure, and
 * whole-number percentage progress.
 */
package com.dortefen.hrg.upgrade.download;

import android.net.Uri;

import com.dortefen.hrg.upgrade.UpgradeException;

public interface IDownloaderStatusChangeListener {
    void onStatusRunning();

    void onStatusPending();

    void onStatusSuccess(Uri uri);

    void onStatusFailed(UpgradeException e);

    void onProgress(int progress);

}
