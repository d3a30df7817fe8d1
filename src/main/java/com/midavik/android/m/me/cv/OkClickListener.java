/*
 * Click handler for the confirm control of the work-experience screen. It records a work-section
 * confirm point through the PBI manager before asking the owner to post the edited entry. Because
 * of that order, the point is logged even if the request later fails.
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

class OkClickListener implements View.OnClickListener {
    final MineResumeWorkExperienceActivity owner;

    OkClickListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint
                (
                        new PBIPointer(PBIConstant.C_CV_WORK).putPBI(PBIConstant.C_CV_WORK_OK)
                );
        // All saving work after the analytics and point logging is handed to the owner's
        // postWorkExperienceMessage.
        owner.postWorkExperienceMessage();
        NBSEventTraceEngine.onClickEventExit();
    }
}
