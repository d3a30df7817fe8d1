package com.midavik.android.b.recommend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler that only closes the result list.
 */
class B_ResultListActivity$2 implements View.OnClickListener {
    final B_ResultListActivity activity;

    B_ResultListActivity$2(B_ResultListActivity b_ResultListActivity) {
        this.activity = b_ResultListActivity;
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // finish() only schedules closing, so onClickEventExit below still runs and closes the
        // trace opened above.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
