/*
 * Click handler that closes the ad screen through killSelf with no URL handling, wrapped in the
 * same tracking enter and exit calls as the other click handlers.
 */
package com.midavik.android.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AdActivity$2 implements View.OnClickListener {
    final AdActivity activity;

    AdActivity$2(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        this.activity.killSelf();
        NBSEventTraceEngine.onClickEventExit();
    }
}
