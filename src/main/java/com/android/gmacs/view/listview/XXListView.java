/*
 * ListView that forwards load-more requests to its listener and blocks repeats until the caller
 * reports completion.
 */
package com.android.gmacs.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 滑到顶部时加载更早的内容（聊天记录）。
 */
public class XXListView extends ListView {
    private XXListViewListener listener;
    /**
     * True from startLoadMore until stopLoadMore.
     */
    private boolean loading;

    public XXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXXListViewListener(XXListViewListener listener) {
        this.listener = listener;
    }

    public void startLoadMore() {
        // Skipped while a load is running or when no listener is set. Callers must call
        // stopLoadMore when done, or no further load starts.
        if (!loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loading = false;
    }

    public interface XXListViewListener {
        void onLoadMore();
    }
}
