/*
 * Classifies a message by its mTalkType. It counts as group when the value is TALKTYPE_GROUP (3)
 * and as normal when it equals the SDK's normal value. A null message is neither.
 */
package com.common.gmacs.parse.talk;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.parse.message.Message;

/**
 * 按会话类型区分消息：单聊与群聊。
 */
public class TalkType {
    /** 群聊的会话类型 */
    public static final int TALKTYPE_GROUP = 3;

    public static boolean isNormalTalk(Message message) {
        return message != null && message.mTalkType == Gmacs.TalkType.TALKTYPE_NORMAL.getValue();
    }

    public static boolean isGroupTalk(Message message) {
        return message != null && message.mTalkType == TALKTYPE_GROUP;
    }
}
