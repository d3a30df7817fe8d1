/*
 * Click handler that dismisses its captured dialog on every tap, with the analytics tracing calls
 * around the work.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

final class DialogUtil$24 implements View.OnClickListener {

    final Dialog dialog;

    DialogUtil$24(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // Unlike the other close handlers shown, this calls dismiss without first checking
        // isShowing.
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
