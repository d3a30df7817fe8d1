/*
 * A NestedScrollView that reports every scroll-position change to one optional
 * JobScrollViewListener. The report comes after the parent's own handling and passes this view
 * along with the new and old x and y offsets.
 */
package com.midavik.android.m.c.detail.scroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动的 NestedScrollView
 */
public class JobNestScrollerView extends NestedScrollView {

    private JobScrollViewListener scrollViewListener;

    public JobNestScrollerView(Context context) {
        super(context);
    }

    public JobNestScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(JobScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Without a listener, scrolling works normally and nothing is reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
