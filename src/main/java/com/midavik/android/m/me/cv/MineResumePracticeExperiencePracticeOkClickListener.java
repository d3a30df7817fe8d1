/*
 * Handles the confirm control of the practice-experience screen. After reporting the click to the
 * tracking agents, it records a tracking point for the practice section and then hands control to
 * the activity's post method.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineResumePracticeExperiencePracticeOkClickListener implements View.OnClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperiencePracticeOkClickListener(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //埋点
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_PRACTICE).putPBI(PBIConstant.C_CV_PRACTICE_OK));
        // The tracking point above is recorded first, so it is counted whatever this call then
        // does.
        activity.postWorkExperienceMessage();
        NBSEventTraceEngine.onClickEventExit();
    }
}
