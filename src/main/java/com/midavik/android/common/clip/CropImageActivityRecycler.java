/*
 * Recycles each bitmap that CropImageActivity's image view gives up, then requests a garbage
 * collection right away.
 */
package com.midavik.android.common.clip;

import android.graphics.Bitmap;

class CropImageActivityRecycler implements ImageViewTouchBase.Recycler {
    final CropImageActivity cropImageActivity;

    CropImageActivityRecycler(final CropImageActivity cropImageActivity) {
        this.cropImageActivity = cropImageActivity;
    }

    @Override
    public void recycle(Bitmap b) {
        b.recycle();
        System.gc();
    }
}
