/*
 * Delete-button handler inside LoginEditText. It empties the input field and hides the button.
 */
package com.midavik.android.b.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LoginEditClearListener implements View.OnClickListener {

    final LoginEditText loginEditText;

    LoginEditClearListener(LoginEditText loginEditText) {
        this.loginEditText = loginEditText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // setText fires LoginEditTextWatcher, whose beforeTextChanged sees the old non-empty text
        // and sets the button VISIBLE. Hiding it on the next line, after setText, is what leaves
        // it GONE.
        loginEditText.inputEditText.setText("");
        loginEditText.inputBtn.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
