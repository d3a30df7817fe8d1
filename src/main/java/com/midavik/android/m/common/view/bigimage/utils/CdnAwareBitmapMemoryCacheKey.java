/*
 * Bitmap memory-cache key that passes the host-free match key to the base key as its source string
 * but reports the full request URL from getUriString. toString appends that raw URL to the base
 * description.
 */
package com.midavik.android.m.common.view.bigimage.utils;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class CdnAwareBitmapMemoryCacheKey extends BitmapMemoryCacheKey {

    String mRawUrl;

    public CdnAwareBitmapMemoryCacheKey(
            String sourceString, String imageCacheKey, ResizeOptions resizeOptions,
            RotationOptions rotationOptions, ImageDecodeOptions imageDecodeOptions, CacheKey postprocessorKey,
            String postprocessorName, Object callerContext) {
        // The callerContext argument is dropped; the base key always gets null.
        super(imageCacheKey, resizeOptions, rotationOptions, imageDecodeOptions, postprocessorKey,
                postprocessorName, null);
        mRawUrl = sourceString;
    }

    @Override
    public String getUriString() {
        return mRawUrl;
    }

    @Override
    public String toString() {
        return super.toString() + "_" + mRawUrl;
    }

}
