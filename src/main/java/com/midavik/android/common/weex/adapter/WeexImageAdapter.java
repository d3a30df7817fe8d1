/*
 * Loads images for Weex image components. URLs that begin with "http" are handed to Universal
 * Image Loader. Any other non-empty URL is read as a stream from the hosting activity's Weex file
 * loader and decoded into a bitmap on the calling thread. Empty URLs leave the view unchanged, and
 * the quality and strategy arguments are not used.
 */
package com.midavik.android.common.weex.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.midavik.android.common.weex.activity.WXActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.io.IOException;
import java.io.InputStream;

public class WeexImageAdapter implements IWXImgLoaderAdapter {
    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("http") == 0) {
                ImageLoader.getInstance().displayImage(url, view);
            } else {
                // The view's context must be a WXActivity, or this cast throws ClassCastException.
                InputStream inputStream = ((WXActivity) view.getContext()).mWeexHelper.mWeexFileLoader.getStreamFromFile(url);
                if (inputStream != null) {
                    try {
                        // decodeStream gives null for undecodable data, which clears the image.
                        // The finally block closes the stream even if decoding throws.
                        view.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }
}
