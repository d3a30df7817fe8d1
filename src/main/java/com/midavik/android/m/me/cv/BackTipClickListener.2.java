package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Back goes through showBackTip instead of finishing directly, unlike CloseClickListener, so the
 * activity can prompt before leaving.
 */
class BackTipClickListener implements View.OnClickListener {
	final MineResumeJobIntensionActivity acticity;

	BackTipClickListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WmdaAgent.onViewClick(v);
		acticity.showBackTip();
		NBSEventTraceEngine.onClickEventExit();
	}
}
