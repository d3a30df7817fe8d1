/*
 * Retry button handler for the edit screen's no-network state. It records the click with the
 * analytics agents, writes a nonet/refresh client log and asks the activity to reload.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class RetryClickListener implements View.OnClickListener {
    private final MineResumeFileEditActivity activity;

    RetryClickListener(MineResumeFileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Logged before the request, so the retry is recorded even if loading fails.
        LegoUtil.writeClientLog("nonet", "refresh");
        activity.requestNetWork(false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
