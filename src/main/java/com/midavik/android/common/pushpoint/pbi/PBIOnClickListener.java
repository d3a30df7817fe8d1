/*
 * Base click listener that notifies the tracing agents and records the clicked view's registered
 * pointer as current; an overriding onClick must call super for this.
 */
package com.midavik.android.common.pushpoint.pbi;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public abstract class PBIOnClickListener implements View.OnClickListener {

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIPointer pbiPointer = PBIManager.getPbiPointer(v);
        // Unregistered views yield null, which updatePoint ignores, keeping the prior pointer
        // current.
        PBIManager.updatePoint(pbiPointer);
        NBSEventTraceEngine.onClickEventExit();
    }
}
