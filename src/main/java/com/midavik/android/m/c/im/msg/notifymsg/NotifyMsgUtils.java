/*
 * Identifies the notification conversation. isNotityMsg is true only for a non-null talk whose
 * other-user id is non-empty and equal to NOTITY_MSG_ID.
 */
package com.midavik.android.m.c.im.msg.notifymsg;

import android.text.TextUtils;

import com.common.gmacs.parse.talk.Talk;

public class NotifyMsgUtils {

    public static final int NOTITY_MSG_TYPE = 19;
    public static final String NOTITY_MSG_ID = "86360170398987";
    public static final String NOTIFY = "tongzhi";

    public static boolean isNotityMsg(Talk talk){
        return talk!=null && !TextUtils.isEmpty(talk.mTalkOtherUserId) && NOTITY_MSG_ID.equals(talk.mTalkOtherUserId);
    }

}
