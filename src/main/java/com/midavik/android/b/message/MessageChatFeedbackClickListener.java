/*
 * Opens the report-feedback page for the person in the current chat. A click builds a JSON object
 * with a fixed report type of im and the other user's id taken from the activity's talk. It then
 * serializes that object and passes it as the param of a weex page link that DisPatcher opens.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.dispatcher.DisPatcher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.json.JSONObject;

/**
 * 举报反馈
 */
class MessageChatFeedbackClickListener implements View.OnClickListener {

    private final MessageChatActivity activity;
    MessageChatFeedbackClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // If activity.mTalk.mTalkOtherUserId is null, JSONObject.put drops the id key rather than failing.
        JSONObject data = new JSONObject();
        // put throws only for a null key or a non-finite number, and neither can occur here, so
        // the catch leaves data as built and the page still opens.
        try{
            data.put("reportType", "im");
            data.put("id", activity.mTalk.mTalkOtherUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisPatcher.open(activity, "midavik://common/weex/?url=feedback/feedback.js&param="+NBSJSONObjectInstrumentation.toString(data));
        NBSEventTraceEngine.onClickEventExit();
    }
}
