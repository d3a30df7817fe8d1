/*
 * Click handler for the close button of the log dialog; it dismisses the dialog through the
 * builder that created it. The analytics hooks wrap the dismiss, with the exit call closing the
 * trace that the enter call opened.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.android.gmacs.view.GmacsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsChatActivity$6$1 implements View.OnClickListener {
    final GmacsChatActivity$6 task;
    final GmacsDialog.Builder dialog;

    GmacsChatActivity$6$1(GmacsChatActivity$6 task, GmacsDialog.Builder builder) {
        this.task = task;
        this.dialog = builder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The builder is kept by the constructor because it is the handle that dismisses the
        // dialog it created.
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
