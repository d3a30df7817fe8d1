/*
 * Cancel counterpart of LoginChangeConfirmListener on LoginActivity. It reports the click to the
 * three analytics agents and writes a cchange/cancel client log. It changes no state and does not
 * navigate.
 */
package com.midavik.android.b.login;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LoginChangeCancelListener implements View.OnClickListener {

    final LoginActivity activity;
    LoginChangeCancelListener( LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // Logging is the only effect of this click, so the activity stays as it is.
        LegoUtil.writeClientLog("cchange", "cancel");
        NBSEventTraceEngine.onClickEventExit();
    }
}
