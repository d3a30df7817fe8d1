/*
 * Records a PBI point for the bottom element of the basic-info screen on click, between the
 * tracing SDK's enter and exit hooks; the activity itself is not touched.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class BasicBottomClickListener implements View.OnClickListener {
    /**
     * Kept by the constructor but never read in onClick.
     */
    private final MineResumeBaseEditActivity activity;

    BasicBottomClickListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The pointer is keyed by the basic-info page constant and tagged with the bottom action
        // constant before PBIManager receives it.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_BASIC).putPBI(PBIConstant.C_CV_BASIC_BOTTOM));
        NBSEventTraceEngine.onClickEventExit();
    }
}
