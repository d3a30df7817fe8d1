/*
 * Click handler for one entry of ChooseWorkActivity's lists; once the click is traced, it passes
 * the stored index to setfListTv.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class WorkFListTvClickListener implements View.OnClickListener {
    final ChooseWorkActivity activity;
    /**
     * Fixed at construction; if the entries are rebuilt, new listeners are needed to carry new
     * indexes.
     */
    final int fIndex;

    WorkFListTvClickListener(ChooseWorkActivity activity, int index) {
        this.activity = activity;
        this.fIndex = index;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.setfListTv(fIndex);
        NBSEventTraceEngine.onClickEventExit();
    }
}
