/*
 * Close-button handler that dismisses its captured dialog only while it is still showing, with the
 * analytics tracing calls around the work.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

final class DialogUtil$16 implements View.OnClickListener {

    final Dialog dialog;

    DialogUtil$16(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // With this check a repeated tap is a no-op; a real dismiss also fires any dismiss
        // listener set on the dialog.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
