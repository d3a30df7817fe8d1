/*
 * Handles the confirm click on the create-resume show screen. It writes a client log whose tag
 * depends on whether the screen has a company or job id, records a PBI point, and then calls the
 * activity's postShowMessage.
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

class CreateResumeShowClickListener implements View.OnClickListener {
    private final CreateResumeShowActivity activity;

    CreateResumeShowClickListener(CreateResumeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The "respubnormal3" tag is used only when both ids are empty; if either one is set, the
        // "respubapply3" tag is used.
        if (StrUtil.isEmpty(activity.comid) && StrUtil.isEmpty(activity.jobid)) {
            LegoUtil.writeClientLog("respubnormal3", "skip");
        } else {
            LegoUtil.writeClientLog("respubapply3", "skip");
        }
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CREATE_CV_SHOW).putPBI(PBIConstant.C_CREATE_CV_SHOW_OK));
        // Runs last, after both analytics records have been written, and before the exit hook.
        activity.postShowMessage();
        NBSEventTraceEngine.onClickEventExit();
    }
}
