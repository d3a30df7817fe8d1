package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Back button handler for the work experience screen; it asks through showBackTip rather than
 * closing the screen itself.
 */
class BackClickListener implements View.OnClickListener {
    final MineResumeWorkExperienceActivity owner;

    BackClickListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Stays between the trace enter and exit calls so the traced click covers this action.
        owner.showBackTip();
        NBSEventTraceEngine.onClickEventExit();
    }
}
