/*
 * Click listener for the step's next action. It logs one of two client events, records a point for
 * the first create-CV step and then hands control to the activity's isComplete.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.StrUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateResumePersonalInfoActivity$2 implements View.OnClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$2(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // respubnormal1 is logged only when both comid and jobid are empty. If either is set,
        // respubapply1 is logged, so a set jobid with an empty comid gives respubapply1/next.
        if (StrUtil.isEmpty(this.activity.comid) && StrUtil.isEmpty(this.activity.jobid)) {
            LegoUtil.writeClientLog("respubnormal1", "next");
        } else {
            LegoUtil.writeClientLog("respubapply1", "next");
        }
        // The point is updated before isComplete runs, so it is recorded whatever isComplete then
        // does.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CREATE_CV_FIRST).putPBI(PBIConstant.C_CREATE_CV_FIRST_OK));
        this.activity.isComplete();
        NBSEventTraceEngine.onClickEventExit();
    }
}
