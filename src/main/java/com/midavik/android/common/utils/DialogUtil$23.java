/*
 * Confirm handler for a text-input dialog. It trims the entered text; if that leaves nothing, it
 * shows a toast and keeps the dialog open. Otherwise it dismisses the dialog and passes the
 * trimmed text to the listener, if one was given.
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

final class DialogUtil$23 implements View.OnClickListener {

    final EditText inputEditText;
    final Context context;
    final Dialog dialog;
    final OnTextConfirmListener onTextConfirmListener;

    DialogUtil$23(final EditText inputEditText, final Context context, final Dialog dialog, final OnTextConfirmListener onTextConfirmListener) {
        this.inputEditText = inputEditText;
        this.context = context;
        this.dialog = dialog;
        this.onTextConfirmListener = onTextConfirmListener;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        final String trim = this.inputEditText.getText().toString().trim();
        // Whitespace-only input trims to empty, so it is rejected just like no input.
        if (TextUtils.isEmpty((CharSequence)trim)) {
            ToastUtil.showShortToast(this.context, "\u8f93\u5165\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
        }
        else if (this.dialog.isShowing()) {
            this.dialog.dismiss();
            if (this.onTextConfirmListener != null) {
                this.onTextConfirmListener.onTextConfirm(trim);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
