/*
 * Click handler that asks GmacsManager for a fresh captcha for the message held by the captcha
 * event, then clears the field so the next answer starts empty.
 */
package com.android.gmacs.activity;

import android.view.View;
import android.widget.EditText;

import com.android.gmacs.core.GmacsManager;
import com.android.gmacs.event.GetCaptchaEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsChatActivity$11 implements View.OnClickListener {
    final GmacsChatActivity chatActivity;
    final GetCaptchaEvent event;
    final EditText etCaptcha;

    GmacsChatActivity$11(GmacsChatActivity chatActivity, GetCaptchaEvent getCaptchaEvent, EditText editText) {
        this.chatActivity = chatActivity;
        this.event = getCaptchaEvent;
        this.etCaptcha = editText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The three analytics hooks run before the click's own work, and onClickEventExit at the
        // end closes the trace that onClickEventEnter opened.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The event's message is passed so the new captcha stays tied to the same message.
        GmacsManager.getInstance().updateCaptcha(this.event.getMessage());
        this.etCaptcha.setText("");
        NBSEventTraceEngine.onClickEventExit();
    }
}
