/*
 * Forwards a tap to PostJobSuccessActivity.hasJobPost, wrapped in the VdsAgent,
 * NBSEventTraceEngine and WmdaAgent calls.
 */
package com.midavik.android.b.job;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PostJobSuccessHasPostClickListener implements View.OnClickListener {
    final PostJobSuccessActivity activity;

    PostJobSuccessHasPostClickListener(PostJobSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The activity call sits between the enter and exit hooks, so its work falls inside the
        // traced click.
        activity.hasJobPost();
        NBSEventTraceEngine.onClickEventExit();
    }
}
