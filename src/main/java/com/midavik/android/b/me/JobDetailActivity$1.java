/*
 * Click listener for the activity's retry control: after reporting the click to the analytics
 * agents, it puts the activity back into its loading state and then asks it to start its network
 * work again.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 职位详情
 */
class JobDetailActivity$1 implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailActivity$1(final JobDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The loading state is set before initNetWork so the screen already shows loading when the
        // new work begins.
        activity.netStatusLoading();
        activity.initNetWork();
        NBSEventTraceEngine.onClickEventExit();
    }
}
