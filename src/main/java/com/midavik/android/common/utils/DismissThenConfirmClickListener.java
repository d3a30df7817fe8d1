/*
 * Closes the dialog and then forwards the click to an optional confirm listener, so the caller's
 * confirm action runs once the dialog is gone. Tracing hooks wrap the whole sequence.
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
 * @see {@link android.view.View.OnClickListener}
 */
final class DismissThenConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener onConfirmClickListener;

    DismissThenConfirmClickListener(Dialog dialog, View.OnClickListener onConfirmClickListener) {
        this.dialog = dialog;
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Dismissal happens first, so the delegate sees a closed dialog; a click while the dialog
        // is already hidden still reaches the delegate.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null listener means close only.
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
