/*
 * Click listener whose handling consists only of the VdsAgent, NBSEventTraceEngine and WmdaAgent
 * calls. A view using it records the tap without changing screen state.
 */
package com.midavik.android.b.job;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PostJobSuccessEmptyClickListener implements View.OnClickListener {
    final PostJobSuccessActivity activity;

    PostJobSuccessEmptyClickListener(PostJobSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit calls bracket the click and must stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
