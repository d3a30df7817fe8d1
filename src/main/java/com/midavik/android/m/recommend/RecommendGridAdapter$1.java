package com.midavik.android.m.recommend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Tap on the MORE_CITY entry. curPosition is left unchanged, and moreClickListener is notified
 * only if set.
 */
class RecommendGridAdapter$1 implements View.OnClickListener {
    final RecommendGridAdapter this$0;

    RecommendGridAdapter$1(RecommendGridAdapter this$0) {
        this.this$0 = this$0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (this.this$0.moreClickListener != null) {
            this.this$0.moreClickListener.onMoreClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
