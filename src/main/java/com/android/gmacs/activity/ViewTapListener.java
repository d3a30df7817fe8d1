/*
 * Closes the image activity on any view tap that PhotoViewAttacher reports; the coordinates are
 * unused.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.android.gmacs.view.photoview.PhotoViewAttacher;

class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {

    final GmacsImageActivity activity;

    ViewTapListener(GmacsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
