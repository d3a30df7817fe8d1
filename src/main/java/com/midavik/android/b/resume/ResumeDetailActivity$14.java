package com.midavik.android.b.resume;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler that opens the phone dialer with a fixed number filled in. ACTION_DIAL only fills
 * the dialer, so the user still confirms the call and no call permission is needed.
 */
class DialClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    DialClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The tel: scheme prefix is what lets the dialer accept the string as a phone number.
        Uri data = Uri.parse("tel:" + "400-000-0000");
        intent.setData(data);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
