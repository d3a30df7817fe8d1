/*
 * Recent talks plus the total unread count; ConversationListFragment rebuilds its rows from talks.
 */
package com.android.gmacs.event;

import com.common.gmacs.parse.talk.Talk;

import java.util.List;

/**
 * 最近会话列表与未读总数。
 */
public class RecentTalksEvent {
    public final List<Talk> talks;
    public final int unreadCount;

    public RecentTalksEvent(List<Talk> talks, int unreadCount) {
        this.talks = talks;
        this.unreadCount = unreadCount;
    }
}
