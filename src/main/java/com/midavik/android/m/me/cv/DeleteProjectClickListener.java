/*
 * Click handler for the project delete button. It reports the click to three click-tracking
 * agents, writes the "resedit"/"deleproject" client log, then starts the delete request through
 * deleteProjectNet, whose reply DeleteProjectCallback handles.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeleteProjectClickListener implements View.OnClickListener {
    final MineResumeProjectExperienceActivity activity;

    DeleteProjectClickListener(MineResumeProjectExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("resedit", "deleproject");
        activity.deleteProjectNet();
        // Closes the trace opened by onClickEventEnter; it stays the last call so the whole
        // handler runs inside the trace.
        NBSEventTraceEngine.onClickEventExit();
    }
}
