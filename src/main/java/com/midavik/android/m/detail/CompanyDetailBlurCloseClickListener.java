/*
 * Click handler for the overlay's cancel button: it reports the click to the analytics agents,
 * then dismisses the dialog it was created with.
 */
package com.midavik.android.m.detail;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CompanyDetailBlurCloseClickListener implements View.OnClickListener {
    final Dialog dialog;
    final CompanyDetailBlurPreDrawListener listener;

    CompanyDetailBlurCloseClickListener(CompanyDetailBlurPreDrawListener listener, Dialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Dismissal happens between the enter and exit trace calls, so the trace covers it.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
