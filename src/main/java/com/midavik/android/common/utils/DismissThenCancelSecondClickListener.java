/*
 * Closes the dialog, then passes the click on to an optional cancel listener, so the caller's
 * handler always runs after the dismissal. The tracing enter and exit calls bracket both steps.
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
final class DismissThenCancelSecondClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener onCancelClickListener;

    DismissThenCancelSecondClickListener(Dialog dialog, View.OnClickListener onCancelClickListener) {
        this.dialog = dialog;
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Because the dismissal comes first, the delegate runs with the dialog closed; it is
        // called even if the dialog was already hidden.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // With a null listener the click only closes the dialog.
        if (onCancelClickListener != null) {
            onCancelClickListener.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
