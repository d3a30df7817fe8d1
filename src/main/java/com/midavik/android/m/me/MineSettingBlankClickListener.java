/*
 * Click listener that only runs the instrumentation hooks: VdsAgent and WmdaAgent get the click
 * between the NBSEventTraceEngine enter and exit calls.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineSettingBlankClickListener implements View.OnClickListener {
    final MineSettingActivity activity;

    MineSettingBlankClickListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Closes the trace opened by onClickEventEnter, so it stays the last call.
        NBSEventTraceEngine.onClickEventExit();
    }
}
