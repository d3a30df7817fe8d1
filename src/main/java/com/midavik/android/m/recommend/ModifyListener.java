/*
 * Handles a click on the modify button by writing the recomsave/modify client log, bracketed by
 * the instrumentation enter and exit hooks.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 修改按钮点击
 */
class ModifyListener implements View.OnClickListener
{
    final RecommendRegisterActivity activity;


    ModifyListener(RecommendRegisterActivity activity)
    {
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onClick(View view)
    {
        // The three hooks run before the handler's own work, so each one sees the click first.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        LegoUtil.writeClientLog("recomsave", "modify");
        NBSEventTraceEngine.onClickEventExit();
    }
}
