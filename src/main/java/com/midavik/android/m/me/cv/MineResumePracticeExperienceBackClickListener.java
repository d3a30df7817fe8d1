/*
 * Handles the back control of the practice-experience edit screen: it reports the click to the
 * tracking agents, then asks the owning activity to show its back tip instead of closing the
 * screen here.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineResumePracticeExperienceBackClickListener implements View.OnClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperienceBackClickListener(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket the activity call, so the traced event spans its
        // work; keep them paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.showBackTip();
        NBSEventTraceEngine.onClickEventExit();
    }
}
