/*
 * Click handler for confirming the user-read prompt. After logging, it ticks the agreement
 * checkbox, sets isShowUserRead and then commits the job edit.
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

class JobEditActivity$26 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$26(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_EDITJOB).putPBI(PBIConstant.B_EDITJOB_JOBUSERREAD_CONFIRM));
        LegoUtil.writeClientLog("postedit", "nocheckconfirm");
        // setChecked notifies any registered OnCheckedChangeListener only when the state actually
        // changes. The explicit assignment below sets the flag even when the box was already
        // ticked.
        this.activity.jobEdit_userread_check.setChecked(true);
        this.activity.isShowUserRead = true;
        // The commit runs last, so it sees the checkbox ticked and isShowUserRead true.
        this.activity.commitJobEdit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
