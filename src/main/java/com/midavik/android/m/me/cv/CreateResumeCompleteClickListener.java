/*
 * Click handler for the resume form's complete button. It writes one of two client log entries,
 * records a PBI point, and then hands off to the activity's postForJobMessage.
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

class CreateResumeCompleteClickListener implements View.OnClickListener {
    final CreateResumeForJobInfoActivity activity;

    CreateResumeCompleteClickListener(CreateResumeForJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The flow is logged as "respubnormal2" only when comid and jobid are both empty; if
        // either one is set, it counts as "respubapply2".
        if (StrUtil.isEmpty(activity.comid) && StrUtil.isEmpty(activity.jobid)) {
            LegoUtil.writeClientLog("respubnormal2", "complete");
        } else {
            LegoUtil.writeClientLog("respubapply2", "complete");
        }
        // The point is recorded before postForJobMessage runs.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CREATE_CV_SECOND).putPBI(PBIConstant.C_CREATE_CV_SECOND_OK));
        activity.postForJobMessage();
        NBSEventTraceEngine.onClickEventExit();
    }
}
