/*
 * Back-button handler for the skill screen. It refreshes the activity's field values with
 * getAllFieldsContent before calling showBackTip, so showBackTip runs against the current input
 * rather than values gathered earlier.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SkillBackTipClickListener implements View.OnClickListener {
    final MineResumeSkillActivity activity;

    SkillBackTipClickListener(MineResumeSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //确保获取最终的参数
        activity.getAllFieldsContent();
        activity.showBackTip();
        NBSEventTraceEngine.onClickEventExit();
    }
}
