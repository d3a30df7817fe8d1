/*
 * Click handler for CpH5Activity that reports the click to the tracking agents and then calls
 * doFinish on the activity, opening the trace event before that call and closing it after.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CpH5BackClickListener implements View.OnClickListener{
    final CpH5Activity activity;
    CpH5BackClickListener(CpH5Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.doFinish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
