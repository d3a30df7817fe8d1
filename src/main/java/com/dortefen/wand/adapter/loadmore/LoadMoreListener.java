/*
 * Single callback, onLoadMore, run when more list items should load.
 */
package com.dortefen.wand.adapter.loadmore;

public interface LoadMoreListener {

    void onLoadMore();
}
