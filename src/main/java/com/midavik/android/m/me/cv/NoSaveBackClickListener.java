/*
 * Click listener that leaves the certificate screen without saving. It writes a client log entry
 * and finishes the activity, so edits not yet sent are dropped.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class NoSaveBackClickListener implements View.OnClickListener {
    final MineResumeCertificateActivity activity;

    NoSaveBackClickListener(MineResumeCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("resedit", "awardsnosaveback");
        // finish is called before the trace exit, which still runs within this handler while the
        // screen closes.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
