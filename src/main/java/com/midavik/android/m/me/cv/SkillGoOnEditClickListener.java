/*
 * Click handler that reports the click to the tracking agents and writes the
 * "resedit"/"skillgoonedit" client log without calling the activity. This leaves the skill screen
 * open; SkillNoSaveBackClickListener is the one that finishes it.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SkillGoOnEditClickListener implements View.OnClickListener {
    final MineResumeSkillActivity activity;

    SkillGoOnEditClickListener(MineResumeSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("resedit", "skillgoonedit");
        NBSEventTraceEngine.onClickEventExit();
    }
}
