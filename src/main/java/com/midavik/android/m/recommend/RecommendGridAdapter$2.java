package com.midavik.android.m.recommend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Tap on an ordinary city. It is recorded as current and the grid is redrawn before the listener
 * runs, so the listener sees the updated curPosition.
 */
class RecommendGridAdapter$2 implements View.OnClickListener {
    final RecommendGridAdapter this$0;
    final int val$position;

    RecommendGridAdapter$2(RecommendGridAdapter this$0, int i) {
        this.this$0 = this$0;
        this.val$position = i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        this.this$0.curPosition = this.val$position;
        this.this$0.notifyDataSetChanged();
        if (this.this$0.itemClickListener != null) {
            this.this$0.itemClickListener.onItemClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
