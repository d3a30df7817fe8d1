/*
 * Closes the basic-info edit screen on click, wrapped in the same three analytics click hooks as
 * the other listeners here.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class FinishClickListener implements View.OnClickListener {
    private final MineResumeBaseEditActivity activity;

    FinishClickListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Nothing is gathered or checked before finishing, unlike the OK listener, which runs
        // getAllFieldsContent and checkAll first.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
