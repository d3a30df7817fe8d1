/*
 * Click handler for going back. It hands control to the activity's isCheckEdit and records a BACK
 * point under B_EDITJOB.
 */
package com.midavik.android.b.logic.jobedit;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$3 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$3(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // isCheckEdit runs before the PBI point, so the point is recorded after whatever
        // isCheckEdit does, even if that closes the activity.
        this.activity.isCheckEdit();
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_EDITJOB).putPBI(PBIConstant.BACK));
        NBSEventTraceEngine.onClickEventExit();
    }
}
