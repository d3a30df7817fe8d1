/*
 * Back-button handler for the project screen. After reporting the click to the tracking agents, it
 * asks the activity to show its back tip through showBackTip. Unlike SkillBackTipClickListener, it
 * does not call getAllFieldsContent first.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ProjectBackTipClickListener implements View.OnClickListener {
    final MineResumeProjectExperienceActivity activity;

    ProjectBackTipClickListener(MineResumeProjectExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.showBackTip();
        NBSEventTraceEngine.onClickEventExit();
    }
}
