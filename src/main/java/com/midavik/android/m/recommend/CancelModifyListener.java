/*
 * Handles a click on the cancel button of the modify-and-resubmit view: it writes the
 * recommodify/cancel-modify client log and hands control to the activity's back(), all between the
 * instrumentation enter and exit hooks.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 取消修改重投按钮点击
 */
class CancelModifyListener implements View.OnClickListener
{
    final RecommendRegisterActivity activity;


    CancelModifyListener(RecommendRegisterActivity activity)
    {
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("recommodify", "cancel-modify");
        // Unlike the back button, this calls the activity's own back() rather than finish(), so
        // what cancelling restores is decided in the activity.
        activity.back();
        NBSEventTraceEngine.onClickEventExit();
    }
}
