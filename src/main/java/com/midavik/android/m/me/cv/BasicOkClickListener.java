/*
 * Handles the OK button on the basic-info edit screen. It logs a PBI point, has the activity
 * gather its field values and validate them, then either calls updateBaseInfo when something
 * changed or closes the screen.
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

class BasicOkClickListener implements View.OnClickListener {
    private final MineResumeBaseEditActivity activity;

    BasicOkClickListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_BASIC).putPBI(PBIConstant.C_CV_BASIC_OK));
        // Called before checkAll and checkInfoChange so that both checks run after the fields have
        // been gathered.
        activity.getAllFieldsContent();
        if (!activity.checkAll()) {
            // The exit hook is also called on this early return, so the enter hook above stays
            // paired when validation fails.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // updateBaseInfo is reached only when checkInfoChange reports a change; an unchanged form
        // just finishes without calling it.
        if (activity.checkInfoChange()) {
            activity.updateBaseInfo();
        } else {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
