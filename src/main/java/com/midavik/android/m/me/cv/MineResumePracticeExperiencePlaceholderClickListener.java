/*
 * Click listener for a placeholder view. It only reports the click to the tracking agents and runs
 * no action, so taps on that view are used up without effect.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineResumePracticeExperiencePlaceholderClickListener implements View.OnClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperiencePlaceholderClickListener(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Same three agent calls, in the same order, as the other click listeners in this package.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //place view do nothing
        NBSEventTraceEngine.onClickEventExit();
    }
}
