/*
 * Closes the resume manager screen from its back button and records a back event for the tab the
 * screen was showing. reusmeManagerType picks the tracking point: values 1 to 4 each map to a
 * different resume manager point, and each is tagged with BACK.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MessageResumeManagerBackClickListener implements View.OnClickListener{

    private final MessageResumeManagerActivity activity;

    MessageResumeManagerBackClickListener(MessageResumeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // finish only schedules the activity to close, so the code after it still runs and the
        // back event is recorded.
        activity.finish();
        // Any other value of reusmeManagerType records nothing; for example, 0 closes the screen
        // without tracking.
        switch (activity.reusmeManagerType) {
            case 1:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHOOSE).putPBI(PBIConstant.BACK));
                break;
            case 2:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHANDLE).putPBI(PBIConstant.BACK));
                break;
            case 3:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_INTERVIEW).putPBI(PBIConstant.BACK));
                break;
            case 4:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_NOGOOD).putPBI(PBIConstant.BACK));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
