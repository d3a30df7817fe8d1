/*
 * Click listener for the delete action on the certificate screen. After the tracking hooks it
 * writes a client log entry, then calls the activity's deleteCert before closing the click trace.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeleteCertClickListener implements View.OnClickListener {
    final MineResumeCertificateActivity activity;

    DeleteCertClickListener(MineResumeCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The log entry is written before deleteCert runs, so it is recorded whatever the
        // request's outcome.
        LegoUtil.writeClientLog("resedit", "deleawards");
        activity.deleteCert();
        NBSEventTraceEngine.onClickEventExit();
    }
}
