/*
 * Writes a client log entry from the stored key and value when both are present, then dismisses
 * the dialog. Both steps run only while the dialog is showing, so a click on a closed dialog does
 * nothing.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click listener of Dialog, writes the client log when key and value are given and collapses the dialog
 * @see {@link OnClickListener}
 */
final class DismissWithClientLogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String key;
    final String value;

    DismissWithClientLogClickListener(Dialog dialog, String key, String value) {
        this.dialog = dialog;
        this.key = key;
        this.value = value;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (dialog.isShowing()) {
            // Null and empty strings are both rejected here, so a missing key or value skips
            // logging while the dismissal below still happens.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                LegoUtil.writeClientLog(key, value);
            }
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
