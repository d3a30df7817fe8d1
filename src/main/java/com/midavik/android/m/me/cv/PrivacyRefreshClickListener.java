/*
 * Click handler for the refresh control: after reporting the click to the analytics hooks, it
 * calls requestGetPrivacy on the activity.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PrivacyRefreshClickListener implements View.OnClickListener {
    final PrivacySettingAcitity activity;

    PrivacyRefreshClickListener(PrivacySettingAcitity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The request call sits between the enter and exit trace calls, which must stay paired
        // around it.
        activity.requestGetPrivacy();
        NBSEventTraceEngine.onClickEventExit();
    }
}
