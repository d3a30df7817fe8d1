/*
 * Click handler for cancelling the user-read prompt. It writes a client log and a PBI point and
 * does nothing else.
 */
package com.midavik.android.b.logic.jobedit;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$25 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$25(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // Unlike the confirm handler, nothing is changed here: isShowUserRead, the checkbox and
        // the model keep their values, and commitJobEdit is not called.
        LegoUtil.writeClientLog("postedit", "nocheckcancel");
        // The point is recorded under B_EDITJOB with the cancel key, so it can be set against the
        // confirm key recorded on the other path.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_EDITJOB).putPBI(PBIConstant.B_EDITJOB_JOBUSERREAD_CANCEL));
        NBSEventTraceEngine.onClickEventExit();
    }
}
