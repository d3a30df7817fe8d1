/*
 * Save-button handler for the skill screen. It copies the current field values into the activity
 * and validates them with checkAll. On success it either finishes when checkInfoChange returns
 * true or sends the save through updateSkillNet for SaveSkillCallback to handle. Input that fails
 * checkAll leaves the screen open with no request sent.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SaveSkillClickListener implements View.OnClickListener {
    final MineResumeSkillActivity activity;

    SaveSkillClickListener(MineResumeSkillActivity activity) {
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
        if (activity.checkAll()) {
            //判断数据是否有修改
            if (activity.checkInfoChange()) {
                activity.finish();
            } else {
                activity.updateSkillNet();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
