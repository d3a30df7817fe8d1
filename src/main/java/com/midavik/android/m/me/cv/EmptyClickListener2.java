/*
 * Reports each click to the three analytics agents and does nothing else; the stored owner
 * reference is never read.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class EmptyClickListener2 implements View.OnClickListener {
    final MineResumeWorkExperienceActivity owner;

    EmptyClickListener2(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The enter and exit trace hooks still bracket the handler, even though nothing runs
        // between them.
        NBSEventTraceEngine.onClickEventExit();
    }
}
