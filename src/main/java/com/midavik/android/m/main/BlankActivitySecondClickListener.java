/*
 * Click handler that finishes its BlankActivity. The click is reported to three analytics agents
 * beforehand, and the trace engine's exit call must stay last so that it pairs with the enter call
 * made before finish().
 */
package com.midavik.android.m.main;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class BlankActivitySecondClickListener implements View.OnClickListener {
    final BlankActivity activity;

    BlankActivitySecondClickListener(BlankActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
