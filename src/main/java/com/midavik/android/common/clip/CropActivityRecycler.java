/*
 * Recycles each bitmap that CropActivity's image view hands over, then asks for a garbage
 * collection.
 */
package com.midavik.android.common.clip;

import android.graphics.Bitmap;

class CropActivityRecycler implements ImageViewTouchBase.Recycler {
    final CropActivity cropActivity;

    CropActivityRecycler(final CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public void recycle(Bitmap b) {
        b.recycle();
        System.gc();
    }
}
