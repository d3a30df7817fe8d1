/*
 * Mirrors a checkbox into jobEditModel.isRecCv. Each toggle records a PBI point and a client log,
 * then flags the activity as edited.
 */
package com.midavik.android.b.logic.jobedit;

import android.widget.CompoundButton;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class JobEditActivity$14 implements CompoundButton.OnCheckedChangeListener {
    final JobEditActivity activity;

    JobEditActivity$14(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_EDITJOB).putPBI(PBIConstant.B_EDITJOB_JOBRESUMEEMAIL));
        // hasEdit is set unconditionally on every toggle, so any toggle counts as an edit.
        this.activity.hasEdit = true;
        LegoUtil.writeClientLog("postedit", "receive");
        // The int flag gets 1 for checked and 0 for unchecked, matching the encoding of the other
        // toggles.
        if (isChecked) {
            this.activity.jobEditModel.isRecCv = 1;
        } else {
            this.activity.jobEditModel.isRecCv = 0;
        }
    }
}
