/*
 * Runs on CropActivity's handler for CropActivityCropRunnable: it centers the image only when its
 * scale is exactly 1, then releases the latch the crop thread waits on.
 */
package com.midavik.android.common.clip;

import java.util.concurrent.CountDownLatch;

class CropActivityCenterRunnable implements Runnable {
    final CropActivityCropRunnable cropRunnable;
    final CountDownLatch latch;

    CropActivityCenterRunnable(CropActivityCropRunnable cropRunnable, CountDownLatch latch) {
        this.cropRunnable = cropRunnable;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (cropRunnable.cropActivity.imageView.getScale() == 1F) {
            cropRunnable.cropActivity.imageView.center();
        }
        // The countdown happens whether or not centering ran, so the waiting thread always
        // resumes.
        latch.countDown();
    }
}
