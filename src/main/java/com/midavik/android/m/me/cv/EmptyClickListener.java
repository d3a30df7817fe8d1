/*
 * Click handler that passes the click to the three tracking agents and changes nothing on screen.
 * Either constructor ties it to one of the two resume screens, setting that field and nulling the
 * other.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class EmptyClickListener implements View.OnClickListener {
	final MineResumeJobIntensionActivity acticity;
	final MineResumeWorkExperienceActivity owner;

	EmptyClickListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
		this.owner = null;
	}

	EmptyClickListener(MineResumeWorkExperienceActivity owner) {
		this.acticity = null;
		this.owner = owner;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WmdaAgent.onViewClick(v);
		// Closes the trace event opened above; as in the other listeners here, exit comes last.
		NBSEventTraceEngine.onClickEventExit();
	}
}
