/*
 * One page of history tagged with the other side's id and source, so a subscriber can check that
 * the page belongs to its own chat.
 */
package com.android.gmacs.event;

import com.common.gmacs.parse.message.Message;

import java.util.List;

/**
 * 取到了一页历史消息。
 */
public class LoadHistoryMessagesEvent {
    public final String otherId;
    public final int otherSource;
    public final List<Message> messages;

    public LoadHistoryMessagesEvent(String otherId, int otherSource, List<Message> messages) {
        this.otherId = otherId;
        this.otherSource = otherSource;
        this.messages = messages;
    }
}
