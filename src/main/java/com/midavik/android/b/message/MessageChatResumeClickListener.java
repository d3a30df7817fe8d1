/*
 * Opens the resume detail of the other party in the current chat. A click sets the resume source
 * to 3 in the shared resume singleton and logs the tap under chat and otherpic. It then starts
 * ResumeDetailActivity with the other user's id as cuid.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.utils.LegoUtil;
import com.common.gmacs.parse.contact.GmacsUser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MessageChatResumeClickListener implements View.OnClickListener {

    private final MessageChatActivity activity;

    MessageChatResumeClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        Intent intent = new Intent(activity, ResumeDetailActivity.class);
        GmacsUser.getInstance().getUserId();
        intent.putExtra("cuid", activity.mTalk.mTalkOtherUserId);
        // The source is set on the singleton before the activity starts, so it is already in place
        // when the detail screen opens.
        ResumeSingleton.getInstance().setSource("3");
        LegoUtil.writeClientLog("chat", "otherpic");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
