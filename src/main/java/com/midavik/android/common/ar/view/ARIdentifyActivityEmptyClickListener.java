/*
 * Click listener for ARIdentifyActivity that only reports the tap to the three click-tracking
 * agents and changes nothing in the activity.
 */
package com.midavik.android.common.ar.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARIdentifyActivityEmptyClickListener implements View.OnClickListener {
    final ARIdentifyActivity activity;

    ARIdentifyActivityEmptyClickListener(ARIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The exit hook closes the span opened by onClickEventEnter, so the two calls must stay
        // paired.
        NBSEventTraceEngine.onClickEventExit();
    }
}
