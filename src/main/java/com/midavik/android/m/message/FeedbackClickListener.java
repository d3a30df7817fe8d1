/*
 * Click handler that opens the feedback page from a chat. It builds a JSON payload with the report
 * type and the chat partner's user id, puts it into a weex route, and opens that route through
 * DisPatcher with the chat activity.
 */
package com.midavik.android.m.message;

import android.view.View;

import com.midavik.android.common.dispatcher.DisPatcher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.json.JSONObject;

/**
 * 打开反馈页面的点击监听，反馈内容带上当前会话的 id
 */
@SuppressWarnings("deprecation")
class FeedbackClickListener implements View.OnClickListener {
    private final MessageChatActivity chatActivity;

    FeedbackClickListener(MessageChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The three tracking calls run first. The enter call here is paired with the exit call at
        // the end of the method.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        JSONObject json = new JSONObject();
        try {
            json.put("reportType", "im");
            // If the partner id is null, org.json leaves the key out, so the payload carries only
            // reportType.
            json.put("id", chatActivity.mTalk.mTalkOtherUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a partner id of 123 the route ends with param={"reportType":"im","id":"123"}. The
        // JSON text is appended as it is.
        String target = "midavik://common/weex/?url=feedback/feedback.js&param="
                + NBSJSONObjectInstrumentation.toString(json);
        DisPatcher.open(chatActivity, target);
        NBSEventTraceEngine.onClickEventExit();
    }
}
