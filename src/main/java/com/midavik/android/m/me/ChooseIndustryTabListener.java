/*
 * A click listener for one industry tab. It holds the tab's index and hands it to the activity's
 * setfListTv between the two tracing calls.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ChooseIndustryTabListener implements View.OnClickListener {
    final ChooseIndustryActivity activity;
    /**
     * Index fixed at construction, one listener per tab, so each tab reports its own position.
     */
    final int onClickI;

    ChooseIndustryTabListener(ChooseIndustryActivity activity, int i) {
        this.activity = activity;
        this.onClickI = i;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tracing enter and exit bracket the work, so exit must stay the last call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.setfListTv(this.onClickI);
        NBSEventTraceEngine.onClickEventExit();
    }
}
