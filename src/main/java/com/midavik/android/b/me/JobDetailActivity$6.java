/*
 * Click listener whose only action is to report the click to the analytics agents. Between the
 * enter and exit trace calls, it changes no activity state and starts no request.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobDetailActivity$6 implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailActivity$6(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
