/*
 * Image view for cropping that draws each HighlightView over the image through the current image
 * matrix and moves focused boxes by finger drag. Every touch event is consumed, and only
 * ACTION_MOVE changes anything: it shifts each focused box by the distance since the previous
 * event.
 */
package com.midavik.android.common.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 带裁剪框的图片视图
 */
public class CropImageView extends ImageViewTouchBase {

    /**
     * Boxes are drawn in the order they were added; add forces a redraw.
     */
    final List<HighlightView> highlightViews = new ArrayList<>();
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(HighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Storing the start point on down keeps the first move from jumping by the
                // distance left over from the previous gesture.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (HighlightView hv : highlightViews) {
                    if (hv.hasFocus()) {
                        // The deltas are in screen pixels; HighlightView converts them to image
                        // pixels.
                        hv.moveBy(event.getX() - lastX, event.getY() - lastY);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : highlightViews) {
            // The matrix is refreshed before each draw, so the boxes follow zoom and layout
            // changes.
            hv.setMatrix(getImageViewMatrix());
            hv.draw(canvas, getWidth(), getHeight());
        }
    }
}
