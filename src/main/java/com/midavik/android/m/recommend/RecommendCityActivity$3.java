/*
 * Close-button handler for RecommendCityActivity. It reports the click to three analytics agents,
 * then closes the activity's database and finishes the activity, all between the trace enter and
 * exit calls.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class RecommendCityActivity$3 implements View.OnClickListener {
    final RecommendCityActivity activity;

    RecommendCityActivity$3(RecommendCityActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        this.activity.closeDB();
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
