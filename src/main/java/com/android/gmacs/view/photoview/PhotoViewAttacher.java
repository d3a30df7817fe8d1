/*
 * Turns single taps on an ImageView into callbacks. The attacher registers as the view's touch
 * listener and feeds events to a GestureDetector. On a confirmed single tap it calls the photo
 * listener with coordinates as fractions of the view size, or otherwise the view listener with
 * pixel coordinates.
 */
package com.android.gmacs.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片上的点按：点在图片上与点在空白处分别回调（坐标为相对视图的比例）。
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Math.max guards against a zero size before layout. For example, a tap at x 150
                // on a 300-pixel-wide view gives 0.5.
                float x = e.getX() / Math.max(1, imageView.getWidth());
                float y = e.getY() / Math.max(1, imageView.getHeight());
                // The photo callback needs both a drawable and a listener. Otherwise the view
                // callback gets the raw pixel positions.
                if (imageView.getDrawable() != null && photoTapListener != null) {
                    photoTapListener.onPhotoTap(imageView, x, y);
                } else if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                // The tap counts as consumed whether or not a listener ran.
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events the detector does not consume fall through to the view's own touch handling.
        return detector.onTouchEvent(event) || v.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
