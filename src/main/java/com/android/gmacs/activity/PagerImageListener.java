/*
 * First stage of loading a pager page's image. A bitmap returned here goes straight into the
 * page's PhotoView. If no bitmap comes back, it requests finalTempUrl at the cached size, and
 * PagerEnterImageListener decides whether to animate or just show the result.
 */
package com.android.gmacs.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.common.gmacs.downloader.RequestManager;
import com.common.gmacs.downloader.VolleyError;
import com.common.gmacs.downloader.image.ImageLoader;

class PagerImageListener implements ImageLoader.ImageListener {

    final GmacsImageActivity.ImageViewPagerAdapter adapter;
    final String finalTempUrl;
    /**
     * This is the page index; PagerEnterImageListener compares it with mEnterIndex.
     */
    final int position;
    final GmacsImageActivity.ViewHolder viewHolder;
    /**
     * These two sizes are passed unchanged as the dimensions of the second request.
     */
    final int imageInCacheWidth;
    final int imageInCacheHeight;

    PagerImageListener(GmacsImageActivity.ImageViewPagerAdapter adapter, String finalTempUrl, int position,
                       GmacsImageActivity.ViewHolder viewHolder, int imageInCacheWidth, int imageInCacheHeight) {
        this.adapter = adapter;
        this.finalTempUrl = finalTempUrl;
        this.position = position;
        this.viewHolder = viewHolder;
        this.imageInCacheWidth = imageInCacheWidth;
        this.imageInCacheHeight = imageInCacheHeight;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isCallBackImmediately) {
        Bitmap b = response.getBitmap();
        if (b == null) {
            // The new listener holds this object so it can read position, viewHolder and adapter.
            // Each null-bitmap response here issues another request.
            RequestManager.getInstance().getImageLoader().get(finalTempUrl, new PagerEnterImageListener(this),
                    imageInCacheWidth, imageInCacheHeight,
                    ImageView.ScaleType.CENTER_CROP,
                    0,
                    0);
        } else {
            viewHolder.photoView.setImageBitmap(b);
        }
    }

    /**
     * An error here makes no second request, so the page keeps whatever it showed before.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
