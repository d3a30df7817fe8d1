/*
 * Handles the delete control of the practice-experience screen: it reports the click to the
 * tracking agents, writes a client log entry, and then asks the activity to start the network
 * delete.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineResumePracticeExperienceDeleteClickListener implements View.OnClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperienceDeleteClickListener(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Written before the delete starts, so the attempt is logged whatever the outcome.
        LegoUtil.writeClientLog("resedit", "delexp");
        activity.deletePraticeNet();
        NBSEventTraceEngine.onClickEventExit();
    }
}
