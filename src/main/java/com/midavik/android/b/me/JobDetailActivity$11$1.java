/*
 * Click listener put on the eighth cell of the JobDetailActivity$11 adapter when that cell reads
 * "更多...". It reports the click to the analytics agents and calls setWelfare(false) on the
 * adapter's activity.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobDetailActivity$11$1 implements View.OnClickListener {
    final JobDetailActivity$11 adapter;

    JobDetailActivity$11$1(final JobDetailActivity$11 adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        this.adapter.activity.setWelfare(false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
