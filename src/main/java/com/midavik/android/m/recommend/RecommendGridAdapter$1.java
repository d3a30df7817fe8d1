/*
 * Click handler for the "more cities" cell of RecommendGridAdapter. It reports the click to three
 * analytics agents and forwards the view to moreClickListener. curPosition is left unchanged, so
 * this cell never becomes the selected one.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class RecommendGridAdapter$1 implements View.OnClickListener {
    final RecommendGridAdapter adapter;

    RecommendGridAdapter$1(RecommendGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // With no listener set, the click is still traced but otherwise has no effect.
        if (this.adapter.moreClickListener != null) {
            this.adapter.moreClickListener.onMoreClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
