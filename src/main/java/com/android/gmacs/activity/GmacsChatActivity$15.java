/*
 * Submit handler for the captcha dialog. An empty field shows the required-captcha text in the
 * error color and returns early. Otherwise the title shows the verifying text in the default color
 * and the event's captcha id, the typed answer and its message go to GmacsManager.validateCaptcha.
 * The trace exit call runs on both paths.
 */
package com.android.gmacs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.core.GmacsManager;
import com.android.gmacs.event.GetCaptchaEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsChatActivity$15 implements View.OnClickListener {
    final GmacsChatActivity chatActivity;
    final EditText etCaptcha;
    final GetCaptchaEvent event;
    final TextView tvCaptchaTitle;

    GmacsChatActivity$15(GmacsChatActivity chatActivity, EditText editText, TextView textView, GetCaptchaEvent getCaptchaEvent) {
        this.chatActivity = chatActivity;
        this.etCaptcha = editText;
        this.tvCaptchaTitle = textView;
        this.event = getCaptchaEvent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        String captcha = this.etCaptcha.getText().toString();
        // TextUtils.isEmpty treats null and "" alike, so a blank field takes this branch.
        if (TextUtils.isEmpty(captcha)) {
            this.tvCaptchaTitle.setText(R.string.nonnull_captcha);
            this.tvCaptchaTitle.setTextColor(this.chatActivity.getResources().getColor(R.color.captcha_text_error));
            // The exit call is repeated here because the return skips the one at the end.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        this.tvCaptchaTitle.setText(R.string.captcha_verifying);
        this.tvCaptchaTitle.setTextColor(this.chatActivity.getResources().getColor(R.color.captcha_text_default));
        // The message is passed with the answer so the result can be applied to that message.
        GmacsManager.getInstance().validateCaptcha(this.event.getCaptcha().captchaId, captcha, this.event.getMessage());
        NBSEventTraceEngine.onClickEventExit();
    }
}
