/*
 * Click handler that leaves the skill screen without saving. It logs "resedit"/"skillnosaveback"
 * and finishes the activity, so no save request is made and the local resume data keeps its
 * previous skill entries.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SkillNoSaveBackClickListener implements View.OnClickListener {
    final MineResumeSkillActivity activity;

    SkillNoSaveBackClickListener(MineResumeSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("resedit", "skillnosaveback");
        // finish only schedules teardown, so the trace exit below still runs.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
