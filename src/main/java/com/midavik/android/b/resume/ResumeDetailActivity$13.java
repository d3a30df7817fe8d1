package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.dispatcher.DisPatcher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler that, after the analytics hooks, passes a fixed in-app route to DisPatcher.open
 * with the activity as context. The route string is the only input, and none of the activity's
 * state is read.
 */
class RespointClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    RespointClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        DisPatcher.open(activity, "midavik://common/weex?url=respoint/ResPoint.js");
        // The trace ends only after the dispatch call returns.
        NBSEventTraceEngine.onClickEventExit();
    }

}
