/*
 * Click listener that closes the SelectActivity it was built with: it reports the click to the
 * three tracking agents, calls finish, then closes the trace opened at the start of onClick.
 */
package com.midavik.android.m.main;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SelectActivityFinishListener implements View.OnClickListener{
    final SelectActivity activity;
    SelectActivityFinishListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
