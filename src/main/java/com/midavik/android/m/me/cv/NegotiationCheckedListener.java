/*
 * Checkbox handler that reports the change to GrowingIO, then copies the checked state into the
 * activity's isNegotiation flag, which JobIntensionCallBack stores locally after a successful
 * save.
 */
package com.midavik.android.m.me.cv;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NegotiationCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MineResumeJobIntensionActivity acticity;

	NegotiationCheckedListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		acticity.isNegotiation = isChecked;
	}
}
