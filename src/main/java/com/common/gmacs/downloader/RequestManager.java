/*
 * Process-wide singleton holding one shared ImageLoader, created eagerly with the class.
 */
package com.common.gmacs.downloader;

import com.common.gmacs.downloader.image.ImageLoader;

/**
 * 下载请求的入口。
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final ImageLoader imageLoader = new ImageLoader();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
