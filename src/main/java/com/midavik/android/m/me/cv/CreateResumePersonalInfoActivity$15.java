/*
 * Click listener that logs the client event pair respubapply1/cancel1 and then asks the activity
 * to make the phone-number input editable again. Both steps sit inside the same three tracking
 * calls as the other click listeners.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateResumePersonalInfoActivity$15 implements View.OnClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$15(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("respubapply1", "cancel1");
        // The event is logged before setPhoneNumberEnable runs, so the cancel is recorded even if
        // that call fails.
        this.activity.setPhoneNumberEnable();
        NBSEventTraceEngine.onClickEventExit();
    }
}
