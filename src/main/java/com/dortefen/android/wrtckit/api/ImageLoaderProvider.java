/*
 * Host-implemented image loading by URL, which reports either a bitmap or an error to the
 * listener.
 */
package com.dortefen.android.wrtckit.api;

import android.graphics.Bitmap;

/**
 * 由接入方加载头像等图片。
 */
public interface ImageLoaderProvider {
    void loadImage(String url, ImageListener listener);

    interface ImageListener {
        void onResponse(Bitmap bitmap, boolean isImmediate);

        void onError();
    }
}
