/*
 * Lays out its children in a rectangle given in percent of its own size, and can let the user drag
 * that rectangle with a finger. All children get the same size and position. Dragging changes the
 * x and y percents, and the layout then runs again.
 */
package com.dortefen.android.wrtckit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 子视图占父布局的一块（x、y、宽、高均为百分比）；可拖动。
 */
public class PercentFrameLayout extends FrameLayout {
    private float xPercent;
    private float yPercent;
    /**
     * Width and height default to 100 and x and y to 0, so until setPosition is called the
     * children fill the layout.
     */
    private float widthPercent = 100;
    private float heightPercent = 100;
    private boolean draggable;
    private float lastX;
    private float lastY;

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(float x, float y, float width, float height) {
        this.xPercent = x;
        this.yPercent = y;
        this.widthPercent = width;
        this.heightPercent = height;
        requestLayout();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: with width 1080 and widthPercent 30, 1080*30/100 = 324 px, cut down to an int.
        int childWidth = (int) (width * widthPercent / 100);
        int childHeight = (int) (height * heightPercent / 100);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        // The layout itself always takes the full size it is offered, and only the children are
        // scaled.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Example: with height 1920 and yPercent 5, childTop = 96 px. Values are not limited, so a
        // child can be placed partly outside.
        int childLeft = (int) (width * xPercent / 100);
        int childTop = (int) (height * yPercent / 100);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without dragging, or before the first layout, touches go to the normal handling, which
        // also avoids dividing by zero below.
        if (!draggable || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves in pixels become percent of the layout size. A 54 px move across a 1080 px
            // width adds 5 to xPercent.
            xPercent += (event.getX() - lastX) * 100 / getWidth();
            yPercent += (event.getY() - lastY) * 100 / getHeight();
            requestLayout();
        }
        // Updated on every event, including ACTION_DOWN, so the first MOVE measures from where the
        // finger went down.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true on ACTION_DOWN asks for the rest of the gesture. Without it no MOVE
        // events would arrive.
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
