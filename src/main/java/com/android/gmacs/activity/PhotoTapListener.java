/*
 * Closes the image activity when a photo tap is reported; the tap coordinates are unused.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.android.gmacs.view.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final GmacsImageActivity activity;

    PhotoTapListener(GmacsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Finishing directly means no exit animation is started from this path.
        activity.finish();
    }
}
