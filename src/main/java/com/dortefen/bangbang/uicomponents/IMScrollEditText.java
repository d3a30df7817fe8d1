/*
 * Lets a multi-line input inside a scrolling parent scroll its own content. While the text can
 * scroll, the parent is told not to take over the gesture.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在滚动容器里的多行输入框：内容可滚动时由自己处理滑动
 */
public class IMScrollEditText extends IMEditText {

    public IMScrollEditText(Context context) {
        super(context);
    }

    public IMScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the text fits and cannot scroll either way, the parent keeps normal control of the
        // touch.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // True on down and move keeps the parent from taking the gesture, and up or cancel
            // sets it back to false so later touches reach the parent again.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
