/*
 * Click handler that logs the user out and sends them to login: it clears the stored login info,
 * opens NewLoginActivity and finishes the current activity.
 */
package com.midavik.android.m.me.cv.createcv;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateCVActivity$1 implements View.OnClickListener {
    final CreateCVActivity activity;

    CreateCVActivity$1(CreateCVActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        UserInstance.getUserInstance().clearLoginInfo();
        Intent intent = new Intent(this.activity, NewLoginActivity.class);
        this.activity.startActivity(intent);
        // finish() removes this activity from the back stack, so pressing back from the login
        // screen does not return here.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
