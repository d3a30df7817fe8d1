/*
 * Confirm-button handler on the job-intension screen: after the tracking calls it records the
 * C_CV_JOB_INTENSION_OK point under the C_CV_JOB_INTENSION page, then asks the activity to send
 * the form through postJobIntensionMessage.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobIntensionOkClickListener implements View.OnClickListener {
	final MineResumeJobIntensionActivity acticity;

	JobIntensionOkClickListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WmdaAgent.onViewClick(v);
		// The point is recorded before the send starts, so it is counted whether or not the save
		// later succeeds.
		PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_JOB_INTENSION).putPBI(PBIConstant.C_CV_JOB_INTENSION_OK));
		acticity.postJobIntensionMessage();
		NBSEventTraceEngine.onClickEventExit();
	}
}
