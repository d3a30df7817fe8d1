/*
 * Fetches recent talks through RecentTalkManager and publishes the outcome on the default
 * EventBus, so subscribers receive the result rather than a return value.
 */
package com.android.gmacs.logic;

import com.android.gmacs.event.RecentTalksEvent;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 最近会话：取到后发 RecentTalksEvent。
 */
public class TalkLogic {
    private static final TalkLogic INSTANCE = new TalkLogic();

    public static TalkLogic getInstance() {
        return INSTANCE;
    }

    public void getRecentTalks() {
        // An empty type array is passed as the type filter and Integer.MAX_VALUE as the limit.
        RecentTalkManager.getInstance().getTalkByMsgTypeAsync(new int[0], Integer.MAX_VALUE, new RecentTalkManager.GetTalkByMsgTypeCb() {
            @Override
            public void done(int errorCode, String errorMessage, List<Talk> talks, int unreadCount) {
                // On errorCode 0, subscribers get a RecentTalksEvent with the talks and the unread
                // count. Otherwise the bare error message String is posted, so a subscriber must
                // listen for String to see failures.
                EventBus.getDefault().post(errorCode == 0 ? new RecentTalksEvent(talks, unreadCount) : errorMessage);
            }
        });
    }
}
