/*
 * Click handler for one entry of ChooseIndustryOldActivity's chooseFIndustrys; once the click is
 * traced, setfListTv receives the index captured at construction.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class FListTvClickListener implements View.OnClickListener {
    final ChooseIndustryOldActivity activity;
    /**
     * Fixed per listener, so each entry needs its own instance carrying its own position.
     */
    final int index;

    FListTvClickListener(ChooseIndustryOldActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.setfListTv(index);
        NBSEventTraceEngine.onClickEventExit();
    }
}
