/*
 * BannerViewPager subclass with the same interception rule as SimpleBanner. It claims the touch
 * stream from its children only when a single move step is mostly vertical and exceeds 10 px.
 * Every other action returns false.
 */
package com.midavik.android.m.c.home.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhpan.bannerview.BannerViewPager;

/*
 *@Description：解决事件冲突
 */
public class SimpleBannerViewPager extends BannerViewPager {
    public SimpleBannerViewPager(Context context) {
        super(context);
    }

    public SimpleBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The previous event's position. It is overwritten at the end of each call, so every MOVE is
     * measured against the event just before it.
     */
    private int mLastXIntercept;
    private int mLastYIntercept;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:

                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // Equal horizontal and vertical steps fall here. A step of (10,10) is treated as
                // horizontal and left to the children.
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    intercepted = false;
                } else {
                    // For a step of (2,11), 11 > 10 gives interception. A step of (2,10) does not,
                    // because the test is strictly greater.
                    if (Math.abs(deltaY) > 10) { //添加一个系数 防止拦截效果过于明显
                        intercepted = true;
                    } else {
                        intercepted = false;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }
        // Stored even for DOWN and UP, so a new gesture's first MOVE is measured from its own DOWN
        // point.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }

}
