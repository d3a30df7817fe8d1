/*
 * Handler for the chat's more-items panel. Position 0 starts the relay-message selection screen
 * for a result with request code 300, and every other position does nothing.
 */
package com.midavik.android.m.message;

import android.content.Intent;

import com.android.gmacs.view.SendMoreLayout;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;

class RelayMoreItemClickListener implements SendMoreLayout.OnMoreItemClickListener{

    private final MessageChatActivity chatActivity;

    RelayMoreItemClickListener(MessageChatActivity chatActivity){
        this.chatActivity = chatActivity;
    }

    @Override
    public void onMoreItemClick(int position) {
        if (position == 0){
            Intent intent = new Intent(chatActivity, SelectRelayMessageActivity.class);
            chatActivity.startActivityForResult(intent, 300);
        }
    }
}
