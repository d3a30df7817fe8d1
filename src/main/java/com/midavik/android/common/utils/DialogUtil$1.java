/*
 * Click handler for a dialog's negative button: it records a client log entry, then closes the
 * dialog it captured at construction.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

final class DialogUtil$1 implements View.OnClickListener {

    final Dialog dialog;

    DialogUtil$1(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        LegoUtil.writeClientLog("recommodify", "addno");
        // cancel, unlike dismiss, also fires any cancel listener set on the dialog before it
        // closes.
        dialog.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
