/*
 * A Runnable that adds a message to the chat adapter when it runs, carrying the insert callback,
 * the activity and the message.
 */
package com.android.gmacs.activity;

import com.common.gmacs.parse.message.Message;

class GmacsChatActivity$InsertLocalMessageCb$1 implements Runnable {
    final GmacsChatActivity.InsertLocalMessageCb callback;
    final GmacsChatActivity chatActivity;
    final Message message;

    GmacsChatActivity$InsertLocalMessageCb$1(GmacsChatActivity.InsertLocalMessageCb callback, GmacsChatActivity gmacsChatActivity, Message message) {
        this.callback = callback;
        this.chatActivity = gmacsChatActivity;
        this.message = message;
    }

    @Override
    public void run() {
        // Only the activity and the message are used; the callback reference is kept but not read.
        this.chatActivity.addMsgToAdapter(this.message);
    }
}
