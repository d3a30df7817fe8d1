package com.midavik.android.m.me.cv;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Handler that clears stored login info and then opens NewLoginActivity.
 */
class CreateResumePersonalInfoActivity$18 implements View.OnClickListener {
    final CreateResumePersonalInfoActivity this$0;

    CreateResumePersonalInfoActivity$18(CreateResumePersonalInfoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Cleared before the login screen starts, so that screen never sees the old session.
        UserInstance.getUserInstance().clearLoginInfo();
        this.this$0.startActivity(new Intent(this.this$0, NewLoginActivity.class));
        // Finishing here removes this screen from the back stack.
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
