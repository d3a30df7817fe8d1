/*
 * Carries one locally inserted chat message to its subscribers.
 */
package com.android.gmacs.event;

import com.common.gmacs.parse.message.Message;

/**
 * 会话里插入了一条本地消息。
 */
public class UpdateInsertChatMsgEvent {
    public final Message message;

    public UpdateInsertChatMsgEvent(Message message) {
        this.message = message;
    }
}
