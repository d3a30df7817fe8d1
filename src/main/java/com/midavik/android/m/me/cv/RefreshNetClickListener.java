/*
 * Retry button of the no-network state. After the tracking hooks it logs a "nonet"/"refresh"
 * client event and asks the activity to request its data again, passing false.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class RefreshNetClickListener implements View.OnClickListener {

    final MineResumeListActivity activity;

    RefreshNetClickListener(MineResumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The log is written before the request starts, so a retry is counted even when it fails
        // again.
        LegoUtil.writeClientLog("nonet", "refresh");
        activity.requestNetWork(false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
