/*
 * Click handler for the back action of ChooseCommunicateJobActivity: after notifying the analytics
 * agents, it logs a client event and finishes the activity. The trace engine's enter and exit
 * calls bracket the work of each click.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChooseCommunicateJobActivity$1 implements View.OnClickListener {
    final ChooseCommunicateJobActivity activity;

    ChooseCommunicateJobActivity$1(ChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        LegoUtil.writeClientLog("chatpost", "back");
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
