/*
 * Removes one search-history entry when its delete icon is tapped. It drops the item at the
 * captured position from the adapter's list and saves the remaining list to the file cache under
 * the history key. It then redraws the list and updates the clear view's visibility.
 */
package com.midavik.android.m.find;

import android.view.View;

import com.midavik.android.common.utils.FileCache;
import com.midavik.android.m.main.ChrApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class HistoryDeleteClickListener implements View.OnClickListener {
    final SearchListAdapter adapter;
    final int position;

    HistoryDeleteClickListener(SearchListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // position is the row index captured when the row was bound, so it must still match the
        // current list.
        adapter.dataSource.remove(position);
        FileCache.save(ChrApplication.mContext, adapter.dataSource, "search_native_history_v2");
        adapter.notifyDataSetChanged();
        // This runs after the removal, so deleting the last entry hides the clear view.
        adapter.checkDatalistview();
        NBSEventTraceEngine.onClickEventExit();
    }
}
