/*
 * Click handler in the chat screen that opens the resume edit page, passing the current user's id
 * and the chat partner's id as the uid and toid extras. Before the launch it sets the shared
 * resume source to "3" and logs a client event.
 */
package com.midavik.android.m.message;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.common.gmacs.parse.contact.GmacsUser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 聊天页面打开简历编辑的点击监听
 */
class ResumeEditClickListener implements View.OnClickListener {
    private final MessageChatActivity chatActivity;

    ResumeEditClickListener(MessageChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent intent = new Intent(chatActivity, MineResumeNormalEditActivity.class);

        String fromId = GmacsUser.getInstance().getUserId();
        // mTalk must be non-null on the activity when the view is clicked, or reading the partner
        // id throws.
        String toid = this.chatActivity.mTalk.mTalkOtherUserId;
        intent.putExtra("uid", fromId);
        intent.putExtra("toid", toid);
        // The source is stored on ResumeSingleton before startActivity runs, so it is already set
        // when the edit screen is launched.
        ResumeSingleton.getInstance().setSource("3");
        LegoUtil.writeClientLog("chat", "myphoto");
        chatActivity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
