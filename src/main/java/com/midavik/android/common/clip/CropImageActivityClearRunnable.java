/*
 * Clears CropImageActivity's image view and then recycles the given bitmap. The view is cleared
 * first so it stops referring to a bitmap that is about to be recycled.
 */
package com.midavik.android.common.clip;

import android.graphics.Bitmap;

class CropImageActivityClearRunnable implements Runnable {
    final CropImageActivity cropImageActivity;
    final Bitmap bitmap;

    CropImageActivityClearRunnable(final CropImageActivity cropImageActivity, final Bitmap bitmap) {
        this.cropImageActivity = cropImageActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        cropImageActivity.imageView.clear();
        bitmap.recycle();
    }
}
