/*
 * Click listener for the cancel choice. It reports the click to the analytics agents and writes a
 * "postdetail"/"onlinecancel" client log through LegoUtil, with no status request or other action.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobDetailActivity$8 implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailActivity$8(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("postdetail", "onlinecancel");
        NBSEventTraceEngine.onClickEventExit();
    }
}
