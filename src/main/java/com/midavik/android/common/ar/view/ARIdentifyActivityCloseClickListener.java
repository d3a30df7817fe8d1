/*
 * Closes ARIdentifyActivity when its close view is tapped, after reporting the tap to the
 * click-tracking agents.
 */
package com.midavik.android.common.ar.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARIdentifyActivityCloseClickListener implements View.OnClickListener {
    final ARIdentifyActivity activity;

    ARIdentifyActivityCloseClickListener(ARIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // finish() runs between the enter and exit trace hooks, so the traced span includes it.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
