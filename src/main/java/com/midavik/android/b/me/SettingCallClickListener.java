/*
 * Click handler on SettingActivity that starts a phone call to the fixed tel: URI, choosing the
 * intent action by whether CALL_PHONE is granted at the moment of the click.
 */
package com.midavik.android.b.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * ACTION_CALL dials at once and needs the CALL_PHONE permission. Without that permission the
 * dial screen (ACTION_DIAL) opens instead, as starting ACTION_CALL would throw a SecurityException.
 */
class SettingCallClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingCallClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent calls come first and onClickEventExit comes last, bracketing both the
        // permission check and the activity start.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Checked on every click rather than cached, since the user can grant or revoke the
        // permission while the screen is open.
        boolean canCall = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:000-000-0000"));
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
