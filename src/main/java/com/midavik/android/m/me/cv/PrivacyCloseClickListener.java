/*
 * Close action of the privacy control. After the tracking hooks it calls updateReSumePrivacy with
 * a null value and both boolean flags false. PublicResumeClickListener, by contrast, passes "1"
 * and true, true.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PrivacyCloseClickListener implements View.OnClickListener {

    final MineResumeListActivity activity;

    PrivacyCloseClickListener(MineResumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.updateReSumePrivacy(null, false, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
