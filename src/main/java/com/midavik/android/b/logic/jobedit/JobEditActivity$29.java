/*
 * Click handler that logs a client event, then starts a phone call to a fixed number, but only if
 * CALL_PHONE is already granted.
 */
package com.midavik.android.b.logic.jobedit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$29 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$29(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        LegoUtil.writeClientLog("postedit", "sencancel");
        // ACTION_CALL dials at once rather than opening the dialer, which is why the permission
        // check below is needed.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel://4000000000"));
        // Without the permission the click simply ends: no permission request is made and no
        // message is shown.
        if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            this.activity.startActivity(intent);
            // onClickEventExit is called on both exit paths so that each trace enter has a
            // matching exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
