/*
 * Dismisses the dialog, then passes the click to an optional confirm listener, so the confirm
 * action follows the dismissal. The tracing enter and exit calls bracket both steps of the
 * handler.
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
final class DismissThenConfirmSecondClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener onConfirmClickListener;

    DismissThenConfirmSecondClickListener(Dialog dialog, View.OnClickListener onConfirmClickListener) {
        this.dialog = dialog;
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The delegate runs after this check whether or not the dialog was showing, and it always
        // sees the dialog closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // With a null listener the click only closes the dialog.
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
