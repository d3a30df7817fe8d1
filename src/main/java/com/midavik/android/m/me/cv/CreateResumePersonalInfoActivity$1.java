/*
 * Click listener bound to its owning activity: each click is first reported to the three tracking
 * agents and then passed to the activity's backLogin. The trace engine's enter call is paired with
 * its exit call at the end, so the trace spans backLogin.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateResumePersonalInfoActivity$1 implements View.OnClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$1(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        this.activity.backLogin();
        NBSEventTraceEngine.onClickEventExit();
    }
}
