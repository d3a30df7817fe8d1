/*
 * A SimpleDraweeView that scales its drawing, not its layout, around the last pinch focus. Each
 * touch event goes to a ScaleGestureDetector, which multiplies the zoom and clamps it to between 1
 * and 3, and to the tap detector once one is set. onDraw then applies the zoom to the canvas
 * before the image is drawn. While the view is zoomed or touched by two fingers, it asks its
 * parent not to intercept, so a pager or a drag layout above it does not take the gesture.
 */
package com.midavik.android.m.common.view.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view that zooms with two fingers (1x to 3x) and reports taps to a listener.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private float scale = 1f;
    private float focusX;
    private float focusY;
    private GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // This is a clamped product. At 2.5x, a factor of 1.5 gives 3.75, which is held to
                // 3, and the zoom never drops below 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        // Replaces any earlier detector; until one is set, taps are not detected.
        tapDetector = new GestureDetector(getContext(), tapListener);
    }

    @Override
    public AbstractDraweeControllerBuilder getControllerBuilder() {
        return super.getControllerBuilder();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        // At 1x with one finger the parent may still intercept, so a swipe in the parent works
        // when the image is not zoomed.
        if (scale > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consuming the event lets both detectors see the whole gesture from its down
        // event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // The focus starts at 0,0, so before any pinch the scale of 1 is applied about the
        // top-left corner, which changes nothing.
        canvas.scale(scale, scale, focusX, focusY);
        super.onDraw(canvas);
        // Restoring to the saved count keeps the scale from leaking into whatever is drawn after
        // this view.
        canvas.restoreToCount(save);
    }
}
