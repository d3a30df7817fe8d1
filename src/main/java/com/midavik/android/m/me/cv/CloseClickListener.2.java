package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Close button handler; it ends the screen at once, with no prompt from showBackTip.
 */
class CloseClickListener implements View.OnClickListener {
    final MineResumeWorkExperienceActivity owner;

    CloseClickListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Must stay before onClickEventExit so the traced click covers the finish.
        owner.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
