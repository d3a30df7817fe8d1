/*
 * Handles the confirm click of the modify-and-resubmit view: it writes the
 * recommodify/modify-confirm client log, updates a push point, then asks the activity to save the
 * subscription, all inside the instrumentation hooks.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 修改重投确定按钮点击
 */
class ModifyConfirmListener implements View.OnClickListener
{
    final RecommendRegisterActivity activity;


    ModifyConfirmListener(RecommendRegisterActivity activity)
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
        LegoUtil.writeClientLog("recommodify", "modify-confirm");
        // The point with code 1102 and value 01 is updated before saving, so it is recorded even
        // if saveSubscript throws afterwards.
        PBIManager.updatePoint(new PBIPointer("1102").putPBI("01"));
        activity.saveSubscript();
        NBSEventTraceEngine.onClickEventExit();
    }
}
