package com.midavik.android.m.c.im.vo;

import com.midavik.android.m.c.im.refer.ReferBean;
import com.common.gmacs.parse.talk.Talk;

/**
 * 一个 IM 会话
 */
public class TalkMessageVo extends JobMessageVO {
    public Talk talk;
    public boolean isUnfit;
    public int unreadNumber;
    public String refer;
    public ReferBean referBean;
    // 对方头像
    public String portrait;
    public int source;
    public IMUserInfo userInfo;

    /**
     * Pinned when the other user's info says so.
     */
    public boolean isTop() {
        return talk != null && talk.mTalkOtherUserInfo != null && talk.mTalkOtherUserInfo.isStickPost;
    }
}
