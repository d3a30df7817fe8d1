/*
 * Forwards clicks to MineCollectActivity.lookMore and passes the clicked view along.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LookMoreClickListener implements View.OnClickListener {
    LookMoreClickListener(MineCollectActivity activity) {
        this.activity = activity;
    }

    final MineCollectActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracking hooks run first, and onClickEventExit at the end closes the trace opened by
        // onClickEventEnter, so the lookMore call falls inside that trace.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.lookMore(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
