/*
 * Click listener for the save button. It records a tracking point and has the activity read all
 * field contents. If validation passes, it either closes the screen or sends the add or update
 * request.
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

class SaveClickListener implements View.OnClickListener {
    final MineResumeCertificateActivity activity;

    SaveClickListener(MineResumeCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //PBI-CV奖状-奖状保存
        PBIManager.updatePoint(
                new PBIPointer(PBIConstant.C_CV_CERTIFICATE).putPBI(PBIConstant.C_CV_CERTIFICATE_OK));
        // Fields are read first, so that checkAll and checkInfoChange both work on the current
        // input.
        activity.getAllFiledContent();
        // When checkAll fails, nothing more happens. A true checkInfoChange finishes without a
        // request; only a false one calls addOrUpdateCert.
        if (activity.checkAll()) {
            if (activity.checkInfoChange()) {
                activity.finish();
            } else {
                activity.addOrUpdateCert();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
