/*
 * Serializable record that the tid handlers fill field by field from the XML. Fields stay null
 * when their element is absent. The reserve slots vary by handler: 001 puts pic, body and url into
 * reserve1 to reserve3, 201 puts thumbpic into reserve1, and 202 puts icon and desc into reserve1
 * and reserve5. handSysMsgConent reads reserve1 as the image, reserve2 as the body and reserve3 as
 * the link.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import java.io.Serializable;

public class SystemMsg implements Serializable {

    /**
     * 站内消息ID
     */
    public Long msgid;

    /**
     * 未读否 1表示未读，0表示已读 (该字段现在废弃掉了)
     */
    public Integer unread;

    /**
     * 外网帖子id
     */
    public String tid;

    /**
     * 消息类型
     */
    public Integer type;

    /**
     * 消息标题
     */
    public String title;

    /**
     * 消息扩展字段（存放旧版站内消息xml文件）
     */
    public String content;

    /**
     * html格式的数据
     */
    public String htmlmsg;

    /**
     * 预留字段1
     */
    public String reserve1;

    /**
     * 预留字段2
     */
    public String reserve2;

    /**
     * 预留字段3
     */
    public String reserve3;

    /**
     * 预留字段4，存放reportid
     */
    public String reserve4;

    /**
     * 预留字段5
     */
    public String reserve5;

    /**
     * 推送ID
     */
    public String eventid;

    /**
     * 数据时间
     */
    public Long time;

    /**
     * 是否有分享权限
     */
    public String hasshare;
}
