/*
 * Wires a load-more footer into a RecyclerView. The constructor sets the adapter, adds a
 * ListMoreViewHolder's view as a footer, hides it, and adds a scroll listener. Loading starts from
 * a tap on the footer or when scrolling comes to rest at the end, in both cases only from state 1
 * (normal) or 4 (failed). It sets state 3 and calls the listener's onLoadMore. The caller reports
 * the result through onSucceed or onFailed, which update the adapter and footer and keep the
 * footer hidden while getRealItemCount is zero.
 */
package com.dortefen.wand.adapter.loadmore;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.wand.adapter.HeaderAndFooterRecyclerAdapter;

import java.util.List;

/**
 * desc  用于加载更多监听添加逻辑
 */
public class RecyclerLoadMoreHelper<T> implements View.OnClickListener {

    public final RecyclerView recyclerView;
    public final HeaderAndFooterRecyclerAdapter adapter;
    public final LoadMoreListener loadMoreListener;
    public final ListMoreViewHolder moreViewHolder;


    public RecyclerLoadMoreHelper(RecyclerView recyclerView, HeaderAndFooterRecyclerAdapter<T> adapter, LoadMoreListener loadMoreListener) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.loadMoreListener = loadMoreListener;
        recyclerView.setAdapter(adapter);
        moreViewHolder = new ListMoreViewHolder(recyclerView);
        // This replaces the footer's own click listener, so taps reach onClick here instead of
        // ListMoreViewHolder.onLoadMore.
        moreViewHolder.getLoadMoreView().setOnClickListener(this);
        adapter.addFootView(moreViewHolder.getLoadMoreView());

        // The footer stays hidden until the first onSucceed or onFailed reports that items exist.
        hideMoreView();

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }


    @Override
    public void onClick(View view) {
        // 4 加载失败, 1 普通
        if (moreViewHolder.getState() == 4
                || moreViewHolder.getState() == 1) {
            // Taps while loading (3) or after the last page (5) do nothing.
            onLoading();
        }
    }

    private void onLoading() {
        // State 3 is set before the listener is called, so neither a tap nor a scroll can start
        // another load until onSucceed or onFailed changes the state.
        moreViewHolder.onLoadingStateChanged(3);
        showMoreView();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }


    /**
     * 成功回调
     */
    public void onSucceed(List<T> data, boolean reload, boolean hasMoreData) {
        // reload replaces the list and any other call appends, followed by a single full notify.
        if (reload) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        adapter.notifyDataSetChanged();
        // hasMoreData false sets state 5, which blocks both tap and scroll triggers until a later
        // onSucceed sets state 1.
        if (hasMoreData) {
            moreViewHolder.onLoadingStateChanged(1);
        } else {
            moreViewHolder.onLoadingStateChanged(5);
        }
        if (isEmpty()) {
            hideMoreView();
        } else {
            showMoreView();
        }

    }

    /**
     * 判断是否加载了数据
     */
    private boolean isEmpty() {
        return adapter.getRealItemCount() <= 0;
    }


    /**
     * 失败回调
     */
    public void onFailed() {
        // Moves to the failed state 4, from which a tap or a scroll to the end tries again.
        moreViewHolder.onLoadingStateChanged(4);
        if (isEmpty()) {
            hideMoreView();
        } else {
            showMoreView();
        }
    }

    /**
     * 隐藏底部的加载更多视图
     */
    public void hideMoreView() {
        moreViewHolder.hideMoreView();
        // hideMoreView has just set GONE, and this changes it to INVISIBLE. Height 0 still keeps
        // the footer collapsed.
        moreViewHolder.getLoadMoreView().setVisibility(View.INVISIBLE);
    }

    public void showMoreView() {
        moreViewHolder.showMoreView();
        // The explicit VISIBLE also undoes the INVISIBLE set by hideMoreView.
        moreViewHolder.getLoadMoreView().setVisibility(View.VISIBLE);
    }

    /**
     * RecyclerView的滚动监听
     */
    static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        final RecyclerLoadMoreHelper helper;

        public LoadMoreScrollListener(RecyclerLoadMoreHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            switch (newState) {

                // Only the idle state is checked, so the end-of-list check runs once each time
                // scrolling stops.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;

                case RecyclerView.SCROLL_STATE_IDLE:
                    // Continues only in state 1 or 4, the same rule as onClick.
                    if (helper.moreViewHolder.getState() != 1
                            && helper.moreViewHolder.getState() != 4) {
                        return;
                    }
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    boolean fire = false;
                    if (manager instanceof GridLayoutManager) {
                        GridLayoutManager gridManager = (GridLayoutManager) manager;
                        // Compares rows, not positions. For example, 20 adapter items with a span
                        // count of 3 give count 6, and a last visible position of 17 gives row 5.
                        // Since 5 >= 6 - 1, it fires.
                        int count = helper.adapter.getItemCount() / gridManager.getSpanCount();
                        int last = gridManager.findLastVisibleItemPosition() / gridManager.getSpanCount();
                        fire = (last >= count - 1);
                    } else if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) manager;
                        // Fires once the last visible position reaches the item count minus
                        // headers and footers. For example, with getItemCount 13, 2 headers and 1
                        // footer, the threshold is 10.
                        fire = llm.findLastVisibleItemPosition() >= helper.adapter.getItemCount() - helper.adapter.getHeadersCount() - helper.adapter.getFootersCount();
                    }
                    // Any other layout manager leaves fire false, so only a tap can start loading.
                    if (fire) {
                        helper.onLoading();
                    }
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    }

}
