/*
 * Click handler that closes PersonalInfoActivity after notifying the instrumentation agents,
 * without recording any PBI point.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PersonalInfoFinishClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoFinishClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // finish sits between the enter and exit trace calls, so the traced click covers the
        // close.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
