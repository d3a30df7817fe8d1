/*
 * Click handler in the chat screen that opens the job detail page. It first logs a client event,
 * then passes the current user's id as uid, the chat partner's id as toid and ifFromMsg=true as
 * intent extras.
 */
package com.midavik.android.m.message;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.detail.JobDetailActivity;
import com.common.gmacs.parse.contact.GmacsUser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 聊天界面打开职位详情的点击监听
 */
class JobDetailClickListener implements View.OnClickListener {
    private final MessageChatActivity chatActivity;

    JobDetailClickListener(MessageChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent intent = new Intent(chatActivity, JobDetailActivity.class);
        // The sender id comes from the GmacsUser singleton and the receiver id from the activity's
        // current talk. mTalk must already be set when the view is clicked, or reading the partner
        // id throws.
        String fromId = GmacsUser.getInstance().getUserId();
        String toid = this.chatActivity.mTalk.mTalkOtherUserId;
        intent.putExtra("uid", fromId);
        intent.putExtra("toid", toid);
        intent.putExtra("ifFromMsg", true);
        LegoUtil.writeClientLog("chat", "youphoto");
        chatActivity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
