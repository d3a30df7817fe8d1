/*
 * Click handler that closes its captured dialog, with the analytics tracing enter and exit calls
 * around the work.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

final class DialogUtil$10 implements View.OnClickListener {

    final Dialog dialog;

    DialogUtil$10(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The isShowing guard makes a second tap, or a tap after the dialog was closed another
        // way, do nothing instead of dismissing again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
