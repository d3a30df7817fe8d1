/*
 * Stand-in for zhpan's BannerViewPager (not served), built on the served ViewPager2: create(list) shows one
 * page per item through the adapter, page clicks reach the listener. The look settings (interval, margins,
 * reveal width, page style, indicator) are kept as state; pages do not turn by themselves.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Each look setter only stores its argument in a public field that nothing in this class reads, so
 * the banner pages as a bare ViewPager2 does.
 */
public class BannerViewPager<T> extends RelativeLayout {
    public interface OnPageClickListener {
        void onPageClick(android.view.View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mPageClickListener;
    public int indicatorSlideMode;
    public int interval;
    public int pageMargin;
    public int scrollDuration;
    public int revealWidthLeft;
    public int revealWidthRight;
    public int pageStyle;
    public float pageScale;
    public int indicatorVisibility;
    public boolean resumed;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.pageClickListener = listener;
        }
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        indicatorSlideMode = mode;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int left, int right) {
        revealWidthLeft = left;
        revealWidthRight = right;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        return this;
    }

    public void create(List<T> data) {
        mAdapter.pageClickListener = mPageClickListener;
        mAdapter.setData(data);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * With one page per item and no looping, this ViewPager2 position is also the index into the
     * list given to create.
     */
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
    }

    /**
     * These three only flip the resumed flag; the library starts and stops its automatic page
     * turning here.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
    }
}
