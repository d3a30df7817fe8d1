/*
 * Click listener that logs the respubapply1/login1 client event, opens the login screen through
 * the activity and then finishes the activity, so going back from login does not return here.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateResumePersonalInfoActivity$16 implements View.OnClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$16(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("respubapply1", "login1");
        this.activity.startLoginActivity();
        // finish comes after startLoginActivity, so the new screen is launched while this activity
        // is still alive; the trace exit still runs afterwards.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
