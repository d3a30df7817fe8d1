/*
 * Confirm button of the dialog that ResumeDeliverCallBack shows when a delivery request returns
 * code 503. It reaches the activity through that callback and calls updateReSumePrivacy with "1"
 * and both flags true.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PublicResumeClickListener implements View.OnClickListener {

    final ResumeDeliverCallBack callBack;

    PublicResumeClickListener(ResumeDeliverCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        callBack.activity.updateReSumePrivacy("1", true, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
