/*
 * Close button handler on LoginActivity. It reports the click to the three analytics agents, then
 * calls closeDB and finishes the activity.
 */
package com.midavik.android.b.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener( LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // closeDB is called before finish() so that it runs on a live activity, before teardown
        // begins.
        activity.closeDB();
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
