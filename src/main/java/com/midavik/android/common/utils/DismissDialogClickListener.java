/*
 * Dismisses the given dialog when the view it is attached to is clicked. Click-tracing hooks run
 * first, and the trace enter call is paired with the exit call at the end.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click listener of Dialog, only collapse the dialog when click the button
 * @see {@link OnClickListener}
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The isShowing check makes a click after the dialog has already closed do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
