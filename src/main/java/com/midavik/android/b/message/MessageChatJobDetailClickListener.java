/*
 * Opens the job detail screen for the other party of the current chat. A click logs the tap under
 * chat and mypic, then starts JobDetailActivity with the other user's id from the activity's talk,
 * passed as cuserid.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.me.JobDetailActivity;
import com.midavik.android.common.utils.LegoUtil;
import com.common.gmacs.parse.contact.GmacsUser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MessageChatJobDetailClickListener implements View.OnClickListener {

    private final MessageChatActivity activity;

    MessageChatJobDetailClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        Intent intent = new Intent(activity, JobDetailActivity.class);
        GmacsUser.getInstance().getUserId();
        // The id is read from activity.mTalk at click time, so mTalk must be set before this view
        // can be tapped.
        intent.putExtra("cuserid", activity.mTalk.mTalkOtherUserId);
        LegoUtil.writeClientLog("chat", "mypic");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
