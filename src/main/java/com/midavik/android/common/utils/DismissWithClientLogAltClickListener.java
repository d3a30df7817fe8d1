/*
 * Closes the dialog on click and, when both a key and a value were supplied, first records them
 * through LegoUtil.writeClientLog. Nothing is logged or dismissed if the dialog is no longer
 * showing.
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
final class DismissWithClientLogAltClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String key;
    final String value;

    DismissWithClientLogAltClickListener(Dialog dialog, String key, String value) {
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
            // TextUtils.isEmpty treats null and the empty string alike, so a null or empty key or
            // value skips the log entry but the dialog is still dismissed.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                LegoUtil.writeClientLog(key, value);
            }
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
