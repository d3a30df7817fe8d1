package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler that starts a chat. It logs a "concern" event, marks first communication as done
 * in stored preferences and on the activity, then calls toChat.
 */
class ConcernClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    ConcernClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("cappcvdetail", "concern");
        // Both copies are cleared before toChat runs, so the in-memory flag already matches the
        // stored value when the chat flow starts.
        SPUtil.putIsFirstCommunicate(false);
        activity.isFirstCommunicate = false;
        activity.toChat();
        NBSEventTraceEngine.onClickEventExit();
    }

}
