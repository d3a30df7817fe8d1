/*
 * Closes the dialog and then forwards the same click to an optional cancel listener, so the
 * caller's handler runs after the dialog is gone. Tracing hooks wrap the whole sequence.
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
final class DismissThenCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener onCancelClickListener;

    DismissThenCancelClickListener(Dialog dialog, View.OnClickListener onCancelClickListener) {
        this.dialog = dialog;
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Dismissal comes first, so the delegate sees the dialog already closed; a click while the
        // dialog is hidden still reaches the delegate.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null listener means close only.
        if (onCancelClickListener != null) {
            onCancelClickListener.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
