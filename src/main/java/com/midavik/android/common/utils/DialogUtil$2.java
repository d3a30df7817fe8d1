/*
 * OK-button handler for an add-keyword dialog. It logs a client event, trims the typed text and
 * checks it in order. Empty text, text over 10 characters, or text already in keywords each shows
 * a short toast and leaves the dialog open. Otherwise the text goes to the listener, if any, and
 * the dialog is cancelled.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

final class DialogUtil$2 implements View.OnClickListener {

    final EditText dialog_add_label_keyword;
    final List keywords;
    final DialogUtil.addLabelListener addLabelListener;
    final Dialog dialog;

    DialogUtil$2(final EditText dialog_add_label_keyword, final List keywords, final DialogUtil.addLabelListener addLabelListener, final Dialog dialog) {
        this.dialog_add_label_keyword = dialog_add_label_keyword;
        this.keywords = keywords;
        this.addLabelListener = addLabelListener;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        LegoUtil.writeClientLog("recommodify", "addyes");
        final String string = this.dialog_add_label_keyword.getText().toString().trim();
        if (StrUtil.isEmpty(string)) {
            ToastUtil.showShortToast("\u5173\u952e\u5b57\u4e0d\u80fd\u4e3a\u7a7a\u54e6");
        }
        else if (string.length() > 10) {
            ToastUtil.showShortToast("\u5173\u952e\u5b57\u4e0d\u80fd\u8d85\u51fa10\u4e2a\u5b57\u54e6");
        }
        else if (this.keywords.size() > 0 && this.keywords.contains(string)) {
            ToastUtil.showShortToast("\u5173\u952e\u5b57\u91cd\u590d");
        }
        else {
            if (this.addLabelListener != null) {
                // The field is read and trimmed again here, which yields the same text that just
                // passed the checks.
                this.addLabelListener.onOkClickListener(this.dialog_add_label_keyword.getText().toString().trim());
            }
            this.dialog.cancel();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
