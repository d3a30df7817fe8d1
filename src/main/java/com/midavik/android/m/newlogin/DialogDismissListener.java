/*
 * Click handler that dismisses the dialog it was built with, using the same analytics and trace
 * enter/exit calls as the other login click listeners.
 */
package com.midavik.android.m.newlogin;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DialogDismissListener implements View.OnClickListener {

    final NewLoginActivity activity;
    /**
     * The dialog to close, fixed at construction, so one listener instance serves one dialog only.
     */
    final Dialog dialog;

    DialogDismissListener(NewLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
