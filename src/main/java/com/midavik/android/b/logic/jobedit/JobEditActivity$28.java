/*
 * Click handler that only writes one client log entry between the analytics hooks and changes no
 * screen state.
 */
package com.midavik.android.b.logic.jobedit;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$28 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$28(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The log sits inside the enter/exit pair, so it is attributed to this traced click.
        LegoUtil.writeClientLog("postedit", "senamend");
        NBSEventTraceEngine.onClickEventExit();
    }
}
