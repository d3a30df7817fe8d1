/*
 * Handles the second image request made by PagerImageListener. A bitmap for the page the viewer
 * opened on, whose position equals mEnterIndex, goes to animateEnter; any other page just displays
 * it. An error on that entry page closes the activity when firstShown is set.
 */
package com.android.gmacs.activity;

import android.graphics.Bitmap;

import com.common.gmacs.downloader.VolleyError;
import com.common.gmacs.downloader.image.ImageLoader;

class PagerEnterImageListener implements ImageLoader.ImageListener {

    final PagerImageListener parent;

    PagerEnterImageListener(PagerImageListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isCallBackImmediately) {
        Bitmap b = response.getBitmap();
        // A null bitmap is ignored and the page is left unchanged.
        if (b != null) {
            if (parent.position == parent.adapter.activity.mEnterIndex) {
                parent.adapter.activity.animateEnter(b, parent.viewHolder.photoView);
            } else {
                parent.viewHolder.photoView.setImageBitmap(b);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors on any other page, or while firstShown is false, leave the activity open.
        if (parent.position == parent.adapter.activity.mEnterIndex && parent.adapter.activity.firstShown) {
            parent.adapter.activity.finish();
        }
    }
}
