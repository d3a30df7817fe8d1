/*
 * Handles taps on the delete control for one chosen ChooseCIndustryBean: the click is reported to
 * the tracking agents, then ChooseIndustryOldActivity.delIndustryLists removes the bean captured
 * at construction.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.m.bean.ChooseCIndustryBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CIndustryDeleteClickListener implements View.OnClickListener {
    final ChooseIndustryOldActivity activity;
    final ChooseCIndustryBean chooseCIndustryBean;
    CIndustryDeleteClickListener(ChooseIndustryOldActivity activity, ChooseCIndustryBean chooseCIndustryBean) {
        this.activity = activity;
        this.chooseCIndustryBean = chooseCIndustryBean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket the delete, so the traced event spans the
        // activity's removal work.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.delIndustryLists(chooseCIndustryBean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
