/*
 * Click handler for the delete control of the work-experience screen. After the analytics hooks it
 * writes a "resedit"/"delwork" client log and asks the owner to send the delete request.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeleteWorkClickListener implements View.OnClickListener {
    final MineResumeWorkExperienceActivity owner;

    DeleteWorkClickListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("resedit", "delwork");
        owner.deleteWorkExperienceNet();
        // The exit hook closes the trace opened by the enter hook, so it must stay the last call.
        NBSEventTraceEngine.onClickEventExit();
    }
}
