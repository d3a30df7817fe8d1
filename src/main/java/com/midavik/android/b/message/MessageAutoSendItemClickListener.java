/*
 * Opens a chat with the conversation the user tapped in the auto-send message list. The tapped row
 * indexes into the activity's talkList. That talk is turned into user info and put in an intent to
 * the chat screen, with a fixed group JSON and an isseekorder flag, and the activity starts it.
 * Three analytics hooks run first on each click.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.gmacs.adapter.MTalk;
import com.common.gmacs.parse.message.GmacsUserInfo;
import com.common.gmacs.utils.GmacsUiUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 消息自动发送
 */
class MessageAutoSendItemClickListener implements AdapterView.OnItemClickListener {

    private final MessageAutoSendActivity activity;

    MessageAutoSendItemClickListener(MessageAutoSendActivity activity) {
        this.activity =activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        // Positions outside talkList are ignored; for example, with 3 talks a position of 3 does
        // nothing. talkList is read from the activity at click time, so its order must match the
        // adapter's rows.
        if(position>=0 && position < activity.talkList.size()){
            Intent intent;
            try {
                // If the chat activity class cannot be resolved, the click is dropped and no chat
                // screen opens.
                intent = GmacsUiUtil.createToChatActivity(activity, "{\"group\":\"qiuxianling\"}", GmacsUserInfo.fromTalk(activity.talkList.get(position).talk));
            } catch (ClassNotFoundException e) {
                return;
            }
            intent.putExtra("isseekorder", true);
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
