/*
 * A second placeholder click listener with the same effect as the first. It reports the click to
 * the tracking agents and runs no action, so its view absorbs taps.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineResumePracticeExperiencePlaceholderClickListener2 implements View.OnClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperiencePlaceholderClickListener2(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The exit trace follows the enter call directly, so the traced event contains no work.
        NBSEventTraceEngine.onClickEventExit();
    }
}
