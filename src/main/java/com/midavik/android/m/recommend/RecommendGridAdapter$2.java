/*
 * Click handler for an ordinary city cell. It makes the cell's position the adapter's curPosition
 * and redraws the grid so that cell shows disabled. It then notifies itemClickListener with the
 * clicked view.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class RecommendGridAdapter$2 implements View.OnClickListener {
    final RecommendGridAdapter adapter;
    /**
     * Fixed when getView creates the handler; each bind creates a new handler, so a recycled cell
     * picks up its new position.
     */
    final int position;

    RecommendGridAdapter$2(RecommendGridAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // curPosition is set before the listener runs, so the listener can read the new selection
        // through getCurPosition.
        this.adapter.curPosition = this.position;
        this.adapter.notifyDataSetChanged();
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
