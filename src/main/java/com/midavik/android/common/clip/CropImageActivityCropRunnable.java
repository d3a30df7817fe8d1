/*
 * Starts a crop for CropImageActivity: it posts a centering step to the activity's handler, waits
 * on a one-count latch until that step finishes, then runs a new Cropper.
 */
package com.midavik.android.common.clip;

import java.util.concurrent.CountDownLatch;

class CropImageActivityCropRunnable implements Runnable {
    final CropImageActivity cropImageActivity;

    CropImageActivityCropRunnable(final CropImageActivity cropImageActivity) {
        this.cropImageActivity = cropImageActivity;
    }

    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        final Runnable runnable = new CropImageActivityCenterRunnable(this, latch);
        cropImageActivity.handler.post(runnable);
        try {
            // This must run off the handler's thread, or the posted step could never execute and
            // this wait would never end.
            latch.await();
        } catch (InterruptedException e) {
            // An interruption is rethrown unchecked, so crop() never runs.
            throw new RuntimeException(e);
        }
        cropImageActivity.new Cropper().crop();
    }
}
