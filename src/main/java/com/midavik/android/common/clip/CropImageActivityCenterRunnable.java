/*
 * Runs on CropImageActivity's handler for CropImageActivityCropRunnable: it centers the image only
 * at scale 1, then counts down the latch the crop thread is blocked on.
 */
package com.midavik.android.common.clip;

import java.util.concurrent.CountDownLatch;

class CropImageActivityCenterRunnable implements Runnable {
    final CropImageActivityCropRunnable cropRunnable;
    final CountDownLatch latch;

    CropImageActivityCenterRunnable(final CropImageActivityCropRunnable cropRunnable, final CountDownLatch latch) {
        this.cropRunnable = cropRunnable;
        this.latch = latch;
    }

    @Override
    public void run() {
        // This is an exact float comparison, so any zoom other than 1, however slight, leaves the
        // image where it is.
        if (cropRunnable.cropImageActivity.imageView.getScale() == 1F) {
            cropRunnable.cropImageActivity.imageView.center();
        }
        latch.countDown();
    }
}
