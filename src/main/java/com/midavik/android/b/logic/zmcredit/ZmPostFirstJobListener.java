/*
 * Click handler on ZmH5Activity that reports the click to the analytics agents and calls
 * goToPostFirstJob. Unlike the two fail listeners that reach the same method, it writes no client
 * log.
 */
package com.midavik.android.b.logic.zmcredit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 实现功能：
 * 跳转至首次发布
 */

class ZmPostFirstJobListener implements View.OnClickListener {
    final ZmH5Activity activity;

    ZmPostFirstJobListener( ZmH5Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Navigation is left entirely to ZmH5Activity.goToPostFirstJob.
        activity.goToPostFirstJob();
        NBSEventTraceEngine.onClickEventExit();
    }
}
