/*
 * Opens the device's system Settings screen from ARIdentifyActivity when its settings view is
 * tapped.
 */
package com.midavik.android.common.ar.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARIdentifyActivitySettingsClickListener implements View.OnClickListener {
    final ARIdentifyActivity activity;

    ARIdentifyActivitySettingsClickListener(ARIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Settings.ACTION_SETTINGS targets the top-level settings page, not this app's details
        // page. ARIdentifyActivity is not finished, so back returns to it.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
