/*
 * Click handler for the publish action. It logs the click to two analytics sinks, then calls three
 * activity methods in a fixed order: getAppEmailList, addViewJobEdit and then isUserRead.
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

class JobEditActivity$2 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$2(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The PBI point is recorded first, so it is logged even if a later step stops the publish.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_EDITJOB).putPBI(PBIConstant.B_EDITJOB_JOBUSERREAD_OK));
        LegoUtil.writeClientLog("postedit", "publish");
        // The three calls run one after another on the click thread; isUserRead is last, after the
        // email list and job edit steps have returned.
        this.activity.getAppEmailList();
        this.activity.addViewJobEdit();
        this.activity.isUserRead();
        NBSEventTraceEngine.onClickEventExit();
    }
}
