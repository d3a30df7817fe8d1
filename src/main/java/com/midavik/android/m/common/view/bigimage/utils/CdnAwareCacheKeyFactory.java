/*
 * Builds image-pipeline cache keys for network URIs from the URI's path and query alone, leaving
 * out scheme and host, so the same path served from different hosts maps to one encoded (disk)
 * key. The bitmap and post-processed keys carry the same match key plus the full URL. Non-network
 * URIs fall back to the default factory.
 */
package com.midavik.android.m.common.view.bigimage.utils;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.util.UriUtil;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

public class CdnAwareCacheKeyFactory extends DefaultCacheKeyFactory {

    //unencoded memory key
    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        // Plain bitmap keys pass no postprocessor key or name.
        return UriUtil.isNetworkUri(request.getSourceUri()) ?
                new CdnAwareBitmapMemoryCacheKey(
                        getCacheKeySourceUri(request.getSourceUri()).toString(), getMatchCacheKey(request),
                        request.getResizeOptions(),
                        request.getRotationOptions(),
                        request.getImageDecodeOptions(),
                        null,
                        null,
                        callerContext) :
                super.getBitmapCacheKey(request, callerContext);
    }

    //postprocessed memory key
    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        CacheKey key;
        if (UriUtil.isNetworkUri(request.getSourceUri())) {
            Postprocessor postprocessor = request.getPostprocessor();
            // Adds the postprocessor's cache key and class name when one is set, so different
            // postprocessors of one image get separate keys.
            key = new CdnAwareBitmapMemoryCacheKey(
                    getCacheKeySourceUri(request.getSourceUri()).toString(),
                    getMatchCacheKey(request),
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    postprocessor != null ? postprocessor.getPostprocessorCacheKey() : null,
                    postprocessor != null ? postprocessor.getClass().getName() : null,
                    callerContext);
        } else {
            key = super.getPostprocessedBitmapCacheKey(request, callerContext);
        }
        return key;
    }

    //disk key
    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        // Disk key is the host-free match key alone.
        return UriUtil.isNetworkUri(request.getSourceUri()) ?
                new SimpleCacheKey(getMatchCacheKey(request)) :
                super.getEncodedCacheKey(request, callerContext);
    }

    public String getMatchCacheKey(ImageRequest request) {
        String imageCacheKey = "";
        // A null request yields an empty key.
        if (request == null) {
            return imageCacheKey;
        }
        Uri requestUri = request.getSourceUri();
        if (requestUri != null) {
            if (UriUtil.isNetworkUri(requestUri)) {
                // Path and query are joined without a '?', so path "/big/a.jpg" with query "w=1"
                // gives "/big/a.jpgw=1", and a missing query adds nothing.
                imageCacheKey = requestUri.getPath() + (requestUri.getQuery() != null ? requestUri.getQuery() : "");
            } else {
                // Local and other non-network URIs use the full string.
                imageCacheKey = requestUri.toString();
            }
        }
        return imageCacheKey;
    }

    @Override
    public Uri getCacheKeySourceUri(Uri sourceUri) {
        return sourceUri;
    }
}
