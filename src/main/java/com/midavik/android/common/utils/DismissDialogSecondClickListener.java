/*
 * Closes the dialog it was built with when its view is clicked. The tracing hooks run before the
 * dismissal, and the enter and exit trace calls bracket the whole handler.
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
final class DismissDialogSecondClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogSecondClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Checking isShowing first means a later click on an already closed dialog has no effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
