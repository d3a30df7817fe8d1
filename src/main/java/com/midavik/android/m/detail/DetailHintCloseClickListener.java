/*
 * Closes the hint activity on click after running the agent hooks, and sets no result itself.
 */
package com.midavik.android.m.detail;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DetailHintCloseClickListener implements View.OnClickListener {

    final DetailHintActivity activity;

    DetailHintCloseClickListener(DetailHintActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // finish runs between the enter and exit calls, so the exit call still runs after it.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
