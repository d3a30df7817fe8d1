package com.midavik.android.m.c.im.vo;

/**
 * /resumedelivery/improcess 返回：popType 0 投递成功，popData 提示文字
 */
public class ChatSendResumeVo {
    public int popType;
    public String popData;
}
