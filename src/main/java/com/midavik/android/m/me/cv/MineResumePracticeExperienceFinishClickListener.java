/*
 * Closes the practice-experience screen when its finish control is clicked, after reporting the
 * click to the tracking agents. It shows no back tip and posts nothing.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineResumePracticeExperienceFinishClickListener implements View.OnClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperienceFinishClickListener(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Runs between the trace enter and exit calls, so the traced event spans the close.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
