/*
 * Starts a crop for CropActivity: it posts a centering step to the activity's handler, blocks
 * until that step counts the latch down, then runs a new Cropper.
 */
package com.midavik.android.common.clip;

import java.util.concurrent.CountDownLatch;

class CropActivityCropRunnable implements Runnable {
    final CropActivity cropActivity;

    CropActivityCropRunnable(final CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        final Runnable runnable = new CropActivityCenterRunnable(this, latch);
        cropActivity.handler.post(runnable);
        try {
            // This must not run on the handler's own thread, or the posted step could never run
            // and the latch would never reach zero.
            latch.await();
        } catch (InterruptedException e) {
            // An interruption is rethrown unchecked, so crop() is skipped.
            throw new RuntimeException(e);
        }
        cropActivity.new Cropper().crop();
    }
}
