/*
 * Click listener for SelectActivity views that only records the tap: it reports it to the three
 * tracking agents and closes the trace, with no other effect.
 */
package com.midavik.android.m.main;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SelectActivityTrackListener implements View.OnClickListener{
    final SelectActivity activity;
    SelectActivityTrackListener(SelectActivity activity) {
        this.activity = activity;
    }

    // 只做点击统计，不处理其他逻辑
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
