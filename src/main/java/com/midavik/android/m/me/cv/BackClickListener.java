/*
 * Click listener shared by the certificate and work experience editing screens. Each constructor
 * sets one screen and leaves the other null. On click the listener forwards to that screen's
 * showBackTip, between the tracking enter call and the trace exit.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class BackClickListener implements View.OnClickListener {
    final MineResumeCertificateActivity activity;
    final MineResumeWorkExperienceActivity owner;

    BackClickListener(MineResumeCertificateActivity activity) {
        this.activity = activity;
        this.owner = null;
    }

    BackClickListener(MineResumeWorkExperienceActivity owner) {
        this.activity = null;
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The work experience owner is checked first. When it is null, the certificate activity
        // from the other constructor handles the click.
        if (owner != null) {
        owner.showBackTip();
        } else {
        activity.showBackTip();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
