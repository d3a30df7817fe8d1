/*
 * Forwards a click to the bound RegisterActivity's back handling, after reporting the click to
 * three instrumentation agents.
 */
package com.midavik.android.b.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class BackClickListener implements View.OnClickListener {
    final RegisterActivity registerActivity;

    BackClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The activity's back handling runs between the trace engine's enter and exit calls.
        registerActivity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
