/*
 * Click handler that closes whichever of the two resume screens built it, after passing the click
 * to three tracking agents. Each constructor sets one activity field and nulls the other, so
 * onClick closes the work-experience screen when owner is set and the job-intension screen
 * otherwise.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CloseClickListener implements View.OnClickListener {
	final MineResumeJobIntensionActivity acticity;
	final MineResumeWorkExperienceActivity owner;

	CloseClickListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
		this.owner = null;
	}

	CloseClickListener(MineResumeWorkExperienceActivity owner) {
		this.acticity = null;
		this.owner = owner;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WmdaAgent.onViewClick(v);
		if (owner != null) {
			owner.finish();
		} else {
			// Reached when this listener was built with the job-intension constructor, where owner
			// is null.
			acticity.finish();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
