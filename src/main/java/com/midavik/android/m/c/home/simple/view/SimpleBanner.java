/*
 * Banner subclass that decides per touch event whether the banner takes a gesture from its
 * children. Only a move that is mostly vertical and longer than 10 px is intercepted. DOWN, UP,
 * horizontal or small moves, and any other action are left to the children.
 */
package com.midavik.android.m.c.home.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

/*
 *@Description：解决事件冲突
 */
public class SimpleBanner extends Banner {
    public SimpleBanner(Context context) {
        super(context);
    }

    public SimpleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Coordinates of the previous event, truncated to int. They are updated after every event, so
     * deltas are step-to-step rather than measured from the down point.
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
                // Ties count as horizontal. A move from (100,200) to (112,208) has |12| >= |8|, so
                // it is not intercepted.
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    intercepted = false;
                } else {
                    // A move from (100,200) to (103,215) has |3| < |15| and 15 > 10, so it is
                    // intercepted. A 7 px vertical step is not.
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
        // This runs for every action, including ones the switch ignores, so the next MOVE compares
        // against this event.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }

}
