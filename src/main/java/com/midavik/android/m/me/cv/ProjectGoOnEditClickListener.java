/*
 * Click handler that reports the click to the tracking agents and writes the
 * "resedit"/"projectgoonedit" client log. It calls nothing on the activity, so the project screen
 * stays open with its current input. ProjectNoSaveBackClickListener, by contrast, logs and then
 * finishes the activity.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ProjectGoOnEditClickListener implements View.OnClickListener {
    final MineResumeProjectExperienceActivity activity;

    ProjectGoOnEditClickListener(MineResumeProjectExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("resedit", "projectgoonedit");
        NBSEventTraceEngine.onClickEventExit();
    }
}
