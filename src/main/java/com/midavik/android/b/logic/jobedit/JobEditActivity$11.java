/*
 * Mirrors a checkbox into jobEditModel.openMobileFlag. Each toggle records a PBI point and a
 * client log, and marks the activity as edited.
 */
package com.midavik.android.b.logic.jobedit;

import android.widget.CompoundButton;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class JobEditActivity$11 implements CompoundButton.OnCheckedChangeListener {
    final JobEditActivity activity;

    JobEditActivity$11(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_EDITJOB).putPBI(PBIConstant.B_EDITJOB_JOBCHECKTELEPHONE));
        // hasEdit is only ever set to true here, so toggling the box off again does not clear it.
        this.activity.hasEdit = true;
        LegoUtil.writeClientLog("postedit", "phone");
        // The boolean becomes an int flag: true stores 1 and false stores 0, with no other values
        // written.
        if (isChecked) {
            this.activity.jobEditModel.openMobileFlag = 1;
        } else {
            this.activity.jobEditModel.openMobileFlag = 0;
        }
    }
}
