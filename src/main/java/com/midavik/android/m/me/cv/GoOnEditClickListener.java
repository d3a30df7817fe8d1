/*
 * Click listener for continuing to edit. It runs the tracking hooks and writes a client log entry,
 * and nothing more, so the screen stays as it is.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GoOnEditClickListener implements View.OnClickListener {
    final MineResumeCertificateActivity activity;

    GoOnEditClickListener(MineResumeCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // No activity method is called here, so the field contents and the open screen remain
        // unchanged.
        LegoUtil.writeClientLog("resedit", "awardsgoonedit");
        NBSEventTraceEngine.onClickEventExit();
    }
}
