/*
 * Opens the AR activity list screen from ARIdentifyActivity when its list view is tapped. The
 * intent has no extras, and ARIdentifyActivity is not finished, so back returns to it.
 */
package com.midavik.android.common.ar.view;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARIdentifyActivityListClickListener implements View.OnClickListener {
    final ARIdentifyActivity activity;

    ARIdentifyActivityListClickListener(ARIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent in = new Intent(activity, ARActivityListActivity.class);
        // The tap is reported to the tracking agents before the start, and the exit hook runs
        // after it.
        activity.startActivity(in);
        NBSEventTraceEngine.onClickEventExit();
    }
}
