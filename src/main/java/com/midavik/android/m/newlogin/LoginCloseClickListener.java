/*
 * Click handler that closes the login screen: it calls the activity's closeDB and then finishes
 * the activity, wrapped in the analytics click tracing.
 */
package com.midavik.android.m.newlogin;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LoginCloseClickListener implements View.OnClickListener {

    final NewLoginActivity activity;

    LoginCloseClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // closeDB runs before finish(), while the activity has not yet started tearing down.
        activity.closeDB();
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
