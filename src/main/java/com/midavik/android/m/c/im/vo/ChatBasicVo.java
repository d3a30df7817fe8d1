/*
 * Plain public fields describing the chat partner and the job; Serializable, so it can travel
 * inside the Serializable FriendInfo.
 */
package com.midavik.android.m.c.im.vo;

import java.io.Serializable;

/**
 * /im/chatBasicData 返回的聊天对象信息
 */
public class ChatBasicVo implements Serializable {
    public String bUserName;
    public String imageUrl;
    public String entName;
    public String userPosition;
    public String infoSalary;
    // 1 在线
    public int activeState;
    // 0 可投递简历
    public int deliveryFlag;
    public String action;
    public String reportUrl;
}
