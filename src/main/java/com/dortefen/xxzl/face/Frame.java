package com.dortefen.xxzl.face;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One decoded camera frame and the rectangle it spans.
 */
public class Frame {
    public final Bitmap bitmap;
    public final RectF rect;

    public Frame(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }
}
