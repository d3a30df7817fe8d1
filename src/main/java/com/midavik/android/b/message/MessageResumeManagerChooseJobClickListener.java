/*
 * Opens the job picker from the resume manager screen. A click first records a tracking point for
 * the current tab and logs the tap. It then starts ChooseHireJobActivity with the activity's job
 * id and the caller's name, and waits for a result under request code 200.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MessageResumeManagerChooseJobClickListener implements View.OnClickListener {

    private final MessageResumeManagerActivity activity;

    MessageResumeManagerChooseJobClickListener(MessageResumeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Uses the same mapping as the back button: types 1 to 4 pick the point, each tagged with
        // the all-resume item. Other values record nothing, but the picker still opens.
        switch (activity.reusmeManagerType) {
            case 1:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHOOSE).putPBI(PBIConstant.RESUMEMANAGER_ALLRESUME));
                break;
            case 2:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHANDLE).putPBI(PBIConstant.RESUMEMANAGER_ALLRESUME));
                break;
            case 3:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_INTERVIEW).putPBI(PBIConstant.RESUMEMANAGER_ALLRESUME));
                break;
            case 4:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_NOGOOD).putPBI(PBIConstant.RESUMEMANAGER_ALLRESUME));
                break;
        }
        LegoUtil.writeClientLog("cappcvs", "postchoose");// 点击选择职位LEGO

        Intent intent = new Intent(activity, ChooseHireJobActivity.class);
        // Passes the job id the activity currently holds, with the caller's name as a plain string
        // under the key activity. The picker's result arrives in the activity's onActivityResult
        // with request code 200.
        intent.putExtra("jobId", activity.jobId);
        intent.putExtra("activity","MessageResumeManagerActivity");
        activity.startActivityForResult(intent, 200);
        NBSEventTraceEngine.onClickEventExit();
    }

}
