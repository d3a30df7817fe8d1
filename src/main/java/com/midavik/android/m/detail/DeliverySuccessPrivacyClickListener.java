/*
 * Click handler that switches off the daitou option by calling the activity's updateReSumePrivacy
 * with a null first argument and both flags false.
 */
package com.midavik.android.m.detail;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeliverySuccessPrivacyClickListener implements View.OnClickListener {

    final DeliverySuccessActivity activity;

    DeliverySuccessPrivacyClickListener(DeliverySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit calls bracket the body, so the exit call stays last.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // 关闭代投
        activity.updateReSumePrivacy(null, false, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
