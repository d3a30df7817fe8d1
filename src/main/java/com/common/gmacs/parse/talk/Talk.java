/*
 * Holds one recent-conversation entry parsed from JSON: the other party's id and source, talk
 * type, update time, unread count, deleted flag, and the last-shown message ids on both sides.
 * parse fills these fields and builds talkId from the other party. It copies the parsed contact
 * into the flat legacy fields and parses the last message with the caller's own id and source.
 * isStickPost and isSilent read flags from the other party's info.
 */
package com.common.gmacs.parse.talk;

import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;

import org.json.JSONObject;

/**
 * 最近会话：对方、会话类型、最后一条消息与未读数。
 */
public class Talk implements ParseWrappTalk {
    public String talkId;
    public String mTalkOtherUserId;
    public int mTalkOtherUserSource;
    public UserInfo mTalkOtherUserInfo;
    public int mTalkType;
    public long mTalkUpdateTime;
    public long mNoReadMsgCount;
    public boolean isDeleted;
    public long lastShowedMsgId;
    public long otherShowedLastMsgId;
    /** 对方的基本信息（旧接口的字段） */
    public String userId;
    public int userSource;
    public String userName;
    public int userType;
    public String avatar;
    public int gender;
    private Message lastMessage;

    public Message getLastMessage() {
        return lastMessage;
    }

    public long getTalkUpdateTime() {
        return mTalkUpdateTime;
    }

    /**
     * Returns false when no other-party info was parsed; otherwise it returns that info's flag.
     */
    public boolean isStickPost() {
        return mTalkOtherUserInfo != null && mTalkOtherUserInfo.isStickPost;
    }

    public boolean isSilent() {
        return mTalkOtherUserInfo != null && mTalkOtherUserInfo.isSilent;
    }

    public static Talk parse(JSONObject jo, String selfId, int selfSource) {
        Talk t = new Talk();
        t.mTalkOtherUserId = jo.optString("other_id");
        t.mTalkOtherUserSource = jo.optInt("other_source");
        // Joins id and source with "@": other_id "u1" and other_source 2 give "u1@2". When both
        // keys are absent, optString and optInt give "" and 0, so the result is "@0".
        t.talkId = t.mTalkOtherUserId + "@" + t.mTalkOtherUserSource;
        t.mTalkType = jo.optInt("talk_type");
        t.mTalkUpdateTime = jo.optLong("update_time");
        t.mNoReadMsgCount = jo.optLong("unread");
        t.isDeleted = jo.optBoolean("deleted");
        t.lastShowedMsgId = jo.optLong("last_showed_msg_id");
        t.otherShowedLastMsgId = jo.optLong("other_showed_last_msg_id");
        Contact other = Contact.parse(jo.optJSONObject("other"));
        t.mTalkOtherUserInfo = other;
        // When no contact comes out of "other", the legacy fields keep their defaults of null and
        // 0.
        if (other != null) {
            t.userId = other.id;
            t.userSource = other.source;
            t.userName = other.name;
            t.userType = other.userType;
            t.avatar = other.avatar;
            t.gender = other.gender;
        }
        JSONObject last = jo.optJSONObject("last_msg");
        // Without a "last_msg" object, lastMessage stays null, so callers of getLastMessage must
        // handle null.
        if (last != null) {
            t.lastMessage = Message.parse(last, selfId, selfSource);
        }
        return t;
    }
}
