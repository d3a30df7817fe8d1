/*
 * Click handler that closes the relay edit activity it was built with. The finish call runs inside
 * the analytics click hooks, so each tool records the tap before the screen closes.
 */
package com.midavik.android.common.im.message.relay;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class RelayMessageEditCloseListener implements View.OnClickListener {

    final RelayMessageEditActivity activity;

    RelayMessageEditCloseListener(final RelayMessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit calls bracket finish so the traced click covers it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
