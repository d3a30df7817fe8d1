/*
 * Scroller whose scrolls last mDuration milliseconds, whatever duration the caller asks for.
 */
package com.midavik.android.b.recommend;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 ViewPager 滚动器, 轮播图切换速度用
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Defaults to 1500 ms; setmDuration changes it only for scrolls started afterwards.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int time) {
        mDuration = time;
    }
}
