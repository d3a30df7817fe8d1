/*
 * Turns a ListView into a paging list: it registers itself as its own scroll listener, passes
 * every scroll event on to an optional second listener, and calls the up-load listener once when
 * the footer row comes into view. The constructor builds a footer holding a spinner and a text
 * line, both hidden, and callers show or hide them with setLoading, setLoadAllViewText and
 * setLoadAllViewVisible. After a request fires, loading stays true until the caller calls
 * setLoading(false), and no further request fires until then. setHasLoadMore(false) stops requests
 * for good, and setListViewSlide(false) switches measuring to the list's full height.
 */
package com.midavik.android.m.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List that asks for the next page when scrolled to its end. A footer shows the loading spinner,
 * or the "no more" text once everything is loaded.
 */
public class MidaVikListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnUpLoadListener {
        void onUpLoad();
    }

    private OnUpLoadListener onUpLoadListener;
    private OnScrollListener mScrollListener;
    /**
     * Starts true, so scrolling to the end asks for a page until the caller says none remain.
     */
    private boolean hasLoadMore = true;
    /**
     * Guards onUpLoad. onScroll keeps firing while the end is in view, and only the first call
     * sees this as false.
     */
    private boolean loading;
    private boolean slide = true;
    private View loadingView;
    private TextView loadAllView;

    public MidaVikListView(Context context) {
        this(context, null);
    }

    public MidaVikListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        footer.addView(loadingView);
        loadAllView = new TextView(context);
        loadAllView.setGravity(Gravity.CENTER);
        loadAllView.setPadding(0, 20, 0, 20);
        loadAllView.setVisibility(GONE);
        footer.addView(loadAllView);
        // The footer is added as not selectable, so it can't be clicked. It also counts in
        // getFooterViewsCount, which onScroll uses to tell an empty list from a full one.
        addFooterView(footer, null, false);
        // A list has a single scroll listener. A caller using setOnScrollListener would replace
        // this one and stop paging, so extra listeners go through setOnMScrollListener.
        super.setOnScrollListener(this);
    }

    public void setOnUpLoadListener(OnUpLoadListener listener) {
        this.onUpLoadListener = listener;
    }

    /** Scroll events are passed on to this listener as well. */
    public void setOnMScrollListener(OnScrollListener listener) {
        this.mScrollListener = listener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    /**
     * The caller sets this back to false once a page has arrived. Otherwise onScroll never asks
     * again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setLoadAllViewText(String text) {
        loadAllView.setText(text);
    }

    public void setLoadAllViewVisible(boolean visible) {
        loadAllView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * false: the list is shown whole (inside a scroll view) and does not scroll itself.
     */
    public void setListViewSlide(boolean slide) {
        this.slide = slide;
        // Forces a new measure pass, so the new mode takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!slide) {
            // The top two bits of a MeasureSpec hold its mode. Shifting MAX_VALUE right by 2 gives
            // 536870911, which fits the 30-bit size field. With AT_MOST, ListView measures every
            // row and sizes itself to all of them instead of one screen.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // totalItemCount includes headers and footers, so a list holding only them never fires.
        // With one footer and 10 rows the total is 11, and firstVisibleItem 5 plus
        // visibleItemCount 6 gives 11 >= 11, so the request fires.
        if (hasLoadMore && !loading && onUpLoadListener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Loading is set before the listener runs. A listener that loads synchronously and
            // calls setLoading(false) is therefore not overwritten afterwards.
            setLoading(true);
            onUpLoadListener.onUpLoad();
        }
    }
}
