/*
 * Click handler that notifies the instrumentation agents and does nothing else, so a click is
 * traced without any effect on SettingActivity.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SettingNoOpClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingNoOpClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The exit call is paired with the enter call above even though no work happens between
        // them.
        NBSEventTraceEngine.onClickEventExit();
    }

}
