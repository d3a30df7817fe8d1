/*
 * ImageView that scales images to fit, centred, and delegates tap handling to a PhotoViewAttacher
 * created in its constructor. Both tap setters pass straight through to it.
 */
package com.android.gmacs.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图：居中显示，点按交给 PhotoViewAttacher。
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // The attacher installs itself as this view's touch listener, so replacing the touch
        // listener later stops the tap callbacks.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
