/*
 * Click listener that logs the user out and restarts the login flow. It clears the stored login
 * info on the shared user instance, starts the login activity and then finishes the current one,
 * so back navigation does not return here.
 */
package com.midavik.android.m.me.cv;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateResumePersonalInfoActivity$18 implements View.OnClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$18(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Login info is cleared first, before the login screen is launched, so no stored session
        // remains when that screen starts.
        UserInstance.getUserInstance().clearLoginInfo();
        this.activity.startActivity(new Intent(this.activity, NewLoginActivity.class));
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
