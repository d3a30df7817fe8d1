/*
 * Handles taps on the delete control for one chosen work item: after the click is traced,
 * ChooseWorkActivity.delWorkLists removes the ChooseJWorkBean captured at construction.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.m.bean.ChooseJWorkBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class WorkDeleteClickListener implements View.OnClickListener {
    final  ChooseWorkActivity activity;
    /**
     * Captured per item, so each chosen item needs its own listener instance.
     */
    final ChooseJWorkBean chooseJWorkBean;
    WorkDeleteClickListener(ChooseWorkActivity activity, ChooseJWorkBean chooseJWorkBean) {
        this.activity = activity;
        this.chooseJWorkBean = chooseJWorkBean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket the delete, so the traced event spans it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.delWorkLists(chooseJWorkBean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
