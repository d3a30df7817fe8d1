/*
 * Click listener that writes a client log entry with page "employ" and action "cancel". Apart from
 * that it only runs the click instrumentation hooks.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineSettingCancelClickListener implements View.OnClickListener {
    final MineSettingActivity activity;

    MineSettingCancelClickListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Written between the trace enter and exit calls, so the trace covers the log write.
        LegoUtil.writeClientLog("employ", "cancel");
        NBSEventTraceEngine.onClickEventExit();
    }
}
