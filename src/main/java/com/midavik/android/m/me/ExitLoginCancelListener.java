/*
 * A click listener for the cancel button of the logout confirmation dialog. It only makes the two
 * tracing calls and changes no login state.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ExitLoginCancelListener implements View.OnClickListener {
    final SettingActivity activity;

    ExitLoginCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
