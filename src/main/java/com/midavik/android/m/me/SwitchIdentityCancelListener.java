/*
 * A click listener for the cancel button of the identity-switch dialog. It only records an
 * "employ"/"cancel" log entry between the tracing calls.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SwitchIdentityCancelListener implements View.OnClickListener {
    final SettingActivity activity;

    SwitchIdentityCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The log name pair matches the confirm listener's "employ"/"confirm", so both dialog
        // outcomes are counted.
        LegoUtil.writeClientLog("employ", "cancel");
        NBSEventTraceEngine.onClickEventExit();
    }
}
