/*
 * Writes the downloaded bitmap with activity.saveImageToSdCard, together with the source URL.
 * Based on the boolean result, it shows a success toast that names the app or a failure toast.
 */
package com.android.gmacs.activity;

import com.android.gmacs.R;
import com.common.gmacs.core.ChannelManager;
import com.common.gmacs.downloader.image.ImageLoader;
import com.common.gmacs.utils.ToastUtil;

class SaveImageResultRunnable implements Runnable {

    final SaveImageListener parent;
    final ImageLoader.ImageContainer container;

    SaveImageResultRunnable(SaveImageListener parent, ImageLoader.ImageContainer container) {
        this.parent = parent;
        this.container = container;
    }

    @Override
    public void run() {
        // A false return covers every failure, and the failure toast gives no further detail.
        if (parent.activity.saveImageToSdCard(container.getBitmap(), parent.url)) {
            ToastUtil.showToast(parent.activity.getResources().getString(R.string.picture_save_ok, ChannelManager.appName));
        } else {
            ToastUtil.showToast(parent.activity.getResources().getString(R.string.picture_save_failed));
        }
    }
}
