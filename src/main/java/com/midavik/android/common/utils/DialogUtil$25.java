/*
 * First-button handler for a two-button dialog. While the dialog shows and a first-button listener
 * was supplied, it forwards the click to that listener and then dismisses the dialog.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

final class DialogUtil$25 implements View.OnClickListener {

    final Dialog dialog;
    final View.OnClickListener onFristClickListener;

    DialogUtil$25(final Dialog dialog, final View.OnClickListener onFristClickListener) {
        this.dialog = dialog;
        this.onFristClickListener = onFristClickListener;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // With no listener the tap does nothing and the dialog stays open; the listener runs
        // before dismiss, so it still sees the dialog showing.
        if (this.dialog.isShowing() && this.onFristClickListener != null) {
            this.onFristClickListener.onClick(view);
            this.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
