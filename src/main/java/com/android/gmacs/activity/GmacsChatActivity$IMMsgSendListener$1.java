/*
 * A Runnable that adds a message to the chat adapter when it runs.
 */
package com.android.gmacs.activity;

import com.common.gmacs.parse.message.Message;

class GmacsChatActivity$IMMsgSendListener$1 implements Runnable {
    final GmacsChatActivity.IMMsgSendListener listener;
    final GmacsChatActivity chatActivity;
    final Message message;

    GmacsChatActivity$IMMsgSendListener$1(GmacsChatActivity.IMMsgSendListener listener, GmacsChatActivity gmacsChatActivity, Message message) {
        this.listener = listener;
        this.chatActivity = gmacsChatActivity;
        this.message = message;
    }

    @Override
    public void run() {
        // Only the message and the activity are used; the listener reference is held but not read.
        this.chatActivity.addMsgToAdapter(this.message);
    }
}
