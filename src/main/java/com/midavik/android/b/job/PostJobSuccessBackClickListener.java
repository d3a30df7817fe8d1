/*
 * Handles the back tap on PostJobSuccessActivity. It runs the VdsAgent, NBSEventTraceEngine and
 * WmdaAgent hooks, closes the activity, and then passes the click to PBIOnClickListener.
 */
package com.midavik.android.b.job;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIOnClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PostJobSuccessBackClickListener extends PBIOnClickListener {
    final PostJobSuccessActivity activity;

    PostJobSuccessBackClickListener(PostJobSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // finish only schedules the activity to close, so super.onClick and the exit hook still
        // run afterwards.
        activity.finish();
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
