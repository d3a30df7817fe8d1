package com.midavik.android.b.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * ACTION_CALL dials at once and needs the CALL_PHONE permission. Without that permission,
 * startActivity throws a SecurityException.
 */
class SettingCallClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingCallClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:000-000-0000"));
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
