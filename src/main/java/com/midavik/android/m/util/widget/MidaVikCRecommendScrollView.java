/*
 * A ScrollView that reports scrolling to two optional listeners. OnScrollListener gets every
 * scroll offset, plus up and down gestures found from touch moves. OnScrollToBottomListener gets
 * onBottom whenever a scroll change leaves the first child's bottom in view. The caller drives the
 * load-more state: set loading to true while fetching and false after, and set has-load-all once
 * no data remains. Otherwise onBottom fires again on each further scroll change at the bottom.
 */
package com.midavik.android.m.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.midavik.android.common.utils.LogUtil;

/**
 * Function: 可以上拉加载的scrollview
 *
 */
public class MidaVikCRecommendScrollView extends ScrollView {

    // ContentView
    private View contentView;

    private boolean isLoading;
    private boolean hasLoadAll;

    private OnScrollToBottomListener onScrollToBottomListener;
    private OnScrollListener onScrollListener;

    private float viewSlop;
    /**
     * Holds the Y of the previous touch event; each move compares against it.
     */
    private float lasty;

    public MidaVikCRecommendScrollView(Context context) {
        super(context);
    }

    public MidaVikCRecommendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MidaVikCRecommendScrollView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    public MidaVikCRecommendScrollView(Context context, AttributeSet attrs,
                                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touch slop is refreshed here because only the four-argument constructor sets it.
        viewSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float y = ev.getY();
                final float dy = y - lasty;
                // The distance is measured from the previous event, not from touch-down, so a
                // gesture fires only on a move event that itself exceeds twice the slop. With a
                // slop of 8 px, a single step must pass 16 px. A finger moving up gives dy < 0 and
                // calls onUp.
                if (Math.abs(dy) > 2 * viewSlop) {
                    if (dy < 0) {
                        if(null != onScrollListener) {
                            onScrollListener.onUp();
                        }
                    } else {
                        if(null != onScrollListener) {
                            onScrollListener.onDown();
                        }
                    }
                }
                lasty = y;
                break;
            case MotionEvent.ACTION_DOWN:
                lasty = ev.getY();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LogUtil.i("lz", "onScrollChanged:x:" + l + "::y:" + t + "::oldx:" + oldl + ":oldy:" + oldt);
        super.onScrollChanged(l, t, oldl, oldt);

        // The bottom check runs before onScroll, on every scroll change.
        doOnScrollToBottomListener();
        if(null != onScrollListener) {
            onScrollListener.onScroll(t);
        }
    }

    /**
     * isLoading设置当前加载状态，加载时为true，加载完成后为false
     * @param isLoading
     */
    public void setScrollViewLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * 设置当前是否还有更多数据，hasLoadAll为true，代表已无更多数据，不需要再加载
     * @param hasLoadAll
     */
    public void setScrollViewHasLoadAll(boolean hasLoadAll) {
        this.hasLoadAll = hasLoadAll;
    }

    /**
     * 设置监听
     * @param onScrollToBottomListener
     */
    public void setOnScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        this.onScrollToBottomListener = onScrollToBottomListener;
        //如果ContentView为空，直接取第一个孩子元素为ContentView
        if(null != onScrollToBottomListener && null == contentView) {
            contentView = getChildAt(0);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 执行监听回调
     */
    private void doOnScrollToBottomListener() {
        // Example: content 2000 px tall, view 800 px high and scrollY 1200 give 2000 <= 2000, so
        // onBottom fires.
        if(!hasLoadAll && null != contentView && contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
            if(null != onScrollToBottomListener && !isLoading) {
                //当滚动时达到ContentView的高度时，进行回调
                onScrollToBottomListener.onBottom();
                LogUtil.i("lz", "我在上拉加载！！！");
            }
        }
    }


    public interface OnScrollListener {
        void onDown();
        void onUp();
        void onScroll(int scrollY);
    }

    /**
     * 上拉加载更多，监听接口
     *
     */
    public static interface OnScrollToBottomListener {
        void onBottom();
    }



}
