/*
 * Click listener whose only work, besides the three tracking calls, is to call the activity's
 * getBasicInfo. The trace exit runs after that call returns, so the trace spans it.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateResumePersonalInfoActivity$8 implements View.OnClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$8(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        this.activity.getBasicInfo();
        NBSEventTraceEngine.onClickEventExit();
    }
}
