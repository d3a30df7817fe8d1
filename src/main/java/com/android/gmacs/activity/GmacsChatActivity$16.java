/*
 * Cancel handler for the captcha dialog. It hides the keyboard and dismisses the dialog, then
 * clears the activity's dialog reference and showing flag. Each message in msgsNeedIdentify is
 * marked as failed and the set is cleared. The list is refreshed only when that set exists.
 */
package com.android.gmacs.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.gmacs.parse.message.Message;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dalsarix.gmacs.proto.CommonPB;

import java.util.Iterator;

class GmacsChatActivity$16 implements View.OnClickListener {
    final GmacsChatActivity chatActivity;
    final EditText etCaptcha;

    GmacsChatActivity$16(GmacsChatActivity chatActivity, EditText editText) {
        this.chatActivity = chatActivity;
        this.etCaptcha = editText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        ((InputMethodManager) this.chatActivity.getSystemService("input_method")).hideSoftInputFromWindow(this.etCaptcha.getApplicationWindowToken(), 0);
        // captchaDialog must not be null here; it is set to null right after dismissing it.
        this.chatActivity.captchaDialog.dismiss();
        this.chatActivity.captchaDialog = null;
        this.chatActivity.isCaptchaDialogShowing = false;
        if (this.chatActivity.msgsNeedIdentify != null) {
            Iterator iterator = this.chatActivity.msgsNeedIdentify.iterator();
            while (iterator.hasNext()) {
                ((Message) iterator.next()).setSendStatus(Message.MSG_SEND_FAILED);
            }
            this.chatActivity.msgsNeedIdentify.clear();
            // Inside the null check, so with no pending set the list is not refreshed.
            this.chatActivity.updateData();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
