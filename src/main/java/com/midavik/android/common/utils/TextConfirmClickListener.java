/*
 * Confirm handler for a text-input dialog: it reads and trims the entered text and shows a short
 * toast with the empty hint when nothing remains. Otherwise it closes the dialog and passes the
 * text to an optional listener.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.m.listener.OnTextConfirmListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

final class TextConfirmClickListener implements View.OnClickListener {
    final EditText inputEditText;
    final Context context;
    final String emptyHint;
    final Dialog dialog;
    final OnTextConfirmListener onTextConfirmListener;

    TextConfirmClickListener(EditText inputEditText, Context context, String emptyHint, Dialog dialog, OnTextConfirmListener onTextConfirmListener) {
        this.inputEditText = inputEditText;
        this.context = context;
        this.emptyHint = emptyHint;
        this.dialog = dialog;
        this.onTextConfirmListener = onTextConfirmListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        String inputText = inputEditText.getText().toString().trim();
        // Whitespace-only input counts as empty after the trim, so "  " shows the hint and leaves
        // the dialog open for another try.
        if (TextUtils.isEmpty(inputText)) {
            ToastUtil.showShortToast(context, emptyHint);
        } else {
            // The listener is called only when this click actually closes a showing dialog, which
            // keeps a second click from confirming twice.
            if (dialog.isShowing()) {
                dialog.dismiss();

                // Call the callback of confirm listener.
                if (onTextConfirmListener != null) {
                    onTextConfirmListener.onTextConfirm(inputText);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
