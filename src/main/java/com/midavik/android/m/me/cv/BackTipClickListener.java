/*
 * Forwards a click to the showBackTip method of whichever screen the listener was built with,
 * bracketed by the three analytics SDK click hooks used by the other listeners in this package.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class BackTipClickListener implements View.OnClickListener {
    /**
     * Set only by the first constructor; it is null when the listener was built for the
     * job-intension screen.
     */
    private final MineResumeBaseEditActivity activity;
	/**
	 * Set only by the second constructor; when non-null it takes priority over activity in
	 * onClick.
	 */
	final MineResumeJobIntensionActivity acticity;

    BackTipClickListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
        this.acticity = null;
    }

	BackTipClickListener(MineResumeJobIntensionActivity activity) {
		this.activity = null;
		this.acticity = activity;
	}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (acticity != null) {
		acticity.showBackTip();
        } else {
        activity.showBackTip();
        }
        // The exit hook pairs with the enter hook above and runs after showBackTip returns.
        NBSEventTraceEngine.onClickEventExit();
    }
}
