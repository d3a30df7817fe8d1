/*
 * A FrameLayout that hands its touch stream to a ViewDragHelper, which lets a child be dragged
 * vertically between the top and the layout's own height. Each move is reported to the listener as
 * a fraction of that height. On release, the drop distance decides between finishing the host
 * activity and animating the child back to the top. That animation is driven by computeScroll,
 * which steps the helper once per frame until it stops settling.
 */
package com.midavik.android.m.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Lets its content be dragged down; released past a third of the height it closes the activity,
 * otherwise it settles back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Callbacks for a drag; each call is skipped while no listener is set.
     */
    public interface SwipeBackListener {
        // fractionScreen: how far the content is dragged, 0 to 1 of the height
        void onViewPositionChanged(float fractionScreen);

        void onViewRelease(int finalTop, boolean isViewRelease);

        void onFinish();
    }

    private final ViewDragHelper dragHelper;
    private SwipeBackListener swipeBackListener;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1.0 keeps the system touch slop unchanged.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child may be captured, with no check of the pointer or of which child it is.
                return true;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Keeps the child's top between 0 and the layout height, so it can't go above its
                // rest position or past the bottom edge.
                return Math.max(0, Math.min(top, getHeight()));
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero vertical range is what lets the helper treat vertical motion as a
                // drag when deciding to intercept.
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The height check avoids dividing by zero before layout. For example, a top of
                // 300 in a 1200-pixel layout reports 0.25.
                if (swipeBackListener != null && getHeight() > 0) {
                    swipeBackListener.onViewPositionChanged((float) top / getHeight());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // This is integer division, and velocity plays no part. In a 1000-pixel layout the
                // threshold is 333, so a top of 334 finishes and a top of 333 settles back.
                boolean finish = releasedChild.getTop() > getHeight() / 3;
                int finalTop = finish ? getHeight() : 0;
                if (swipeBackListener != null) {
                    // isViewRelease is passed as true on every release.
                    swipeBackListener.onViewRelease(finalTop, true);
                }
                if (finish) {
                    if (swipeBackListener != null) {
                        swipeBackListener.onFinish();
                    }
                    // The listener's onFinish is called whatever the context is, but the activity
                    // itself is finished only when the context is an Activity.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                } else {
                    // Starts the slide back to the top; the invalidate leads to computeScroll,
                    // which drives the slide frame by frame.
                    dragHelper.settleCapturedViewAt(0, 0);
                    invalidate();
                }
            }
        });
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch belongs to the zoomable image.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        // The helper takes the gesture away from the children once the motion passes the touch
        // slop.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming here, even when no child was hit on
        // the down event.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call advances the settle animation by one step, and another frame is posted until
        // it ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
