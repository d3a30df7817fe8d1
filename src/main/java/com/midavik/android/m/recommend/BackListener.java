/*
 * Handles a click on the back button of the recommend-registration screen: it writes the
 * recomsave/back client log, then closes the owning activity, all between the instrumentation
 * enter and exit hooks.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 返回按钮点击
 */
class BackListener implements View.OnClickListener
{
    final RecommendRegisterActivity activity;


    BackListener(RecommendRegisterActivity activity)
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
        LegoUtil.writeClientLog("recomsave", "back");
        activity.finish();
        // This exit call pairs with the enter call above, so it stays last, after finish() has
        // been requested.
        NBSEventTraceEngine.onClickEventExit();
    }
}
