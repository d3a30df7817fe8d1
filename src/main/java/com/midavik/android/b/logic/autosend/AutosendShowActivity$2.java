/*
 * Click listener that asks the owning AutosendShowActivity to load its list again through
 * getAutoSendShowList.
 */
package com.midavik.android.b.logic.autosend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AutosendShowActivity$2
        implements View.OnClickListener {
    final AutosendShowActivity activity;

    AutosendShowActivity$2(AutosendShowActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The reload request is made between the enter and exit trace calls, so it falls inside
        // this click's trace.
        this.activity.getAutoSendShowList();
        NBSEventTraceEngine.onClickEventExit();
    }
}
