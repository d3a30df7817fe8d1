/*
 * Resolves images for Html.fromHtml: only the source "icon" maps to the drawable resource given at
 * construction, and empty or other sources get null.
 */
package com.midavik.android.common.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.dortefen.wand.spi.android.ServiceProvider;

final class ResourceImageGetter implements Html.ImageGetter {
    final int resId;

    ResourceImageGetter(int resId){
        this.resId=resId;
    }

    @Override
    public Drawable getDrawable(String src) {
        Drawable d = null;
        if (!StrUtil.isEmpty(src)) {
            if (src.equals("icon")) {
                d = ServiceProvider.getApplication().getResources().getDrawable(resId);
                // Without bounds the drawable stays zero-sized in the span; intrinsic size shows
                // it unscaled.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        return d;
    }
}
