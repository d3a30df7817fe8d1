package com.dortefen.wand.adapter.loadmore;

import android.view.ViewGroup;

/**
 * 列表底部的"加载更多"：state 1 可加载，3 加载中，4 失败，5 没有更多
 */
public interface LoadMoreViewHolder extends LoadMoreListener {

    ViewGroup getLoadMoreView();

    void onLoadingStateChanged(int state);
}
