/*
 * Click handler for the dialog shown when the reply has code 503. It asks the activity, reached
 * through the callback, to make the resume public.
 */
package com.midavik.android.m.detail;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeliverySuccessDialogListener implements View.OnClickListener {

    final DeliverySuccessCallback callback;

    DeliverySuccessDialogListener(DeliverySuccessCallback callback) {
        this.callback = callback;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit calls bracket the handler body, so the exit call has to stay last.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //简历公开
        callback.activity.updateReSumePrivacy("1", true, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
