/*
 * Click handler that runs only the analytics and trace calls and takes no login action. Attaching
 * it lets a view take clicks without any other effect.
 */
package com.midavik.android.m.newlogin;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LoginEmptyClickListener implements View.OnClickListener {

    final NewLoginActivity activity;

    LoginEmptyClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //不需要操作
        NBSEventTraceEngine.onClickEventExit();
    }
}
