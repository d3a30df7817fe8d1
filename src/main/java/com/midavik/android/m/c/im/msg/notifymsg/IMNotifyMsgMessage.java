/*
 * Holds a notification card for display: title, description, picture URL, button title, action URL
 * and two extra strings. The constructor sets them once from IMNotifyMsgConverter, and
 * IMNotityMsgViewHolder reads them directly. The Gson names equal the JSON keys used by
 * IMNotifyMsgMsg, and getDescription returns a fixed summary label.
 */
package com.midavik.android.m.c.im.msg.notifymsg;

import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.google.gson.annotations.SerializedName;

public class IMNotifyMsgMessage extends AbstractMessage {

    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("pic")
    public String pic;
    @SerializedName("btn_title")
    public String btn_title;
    @SerializedName("action_url")
    public String action_url;
    @SerializedName("app_push")
    public String app_push;
    @SerializedName("card_extend")
    public String card_extend;

    @Override
    public String getDescription() {
        return "[通知消息]";
    }

    public IMNotifyMsgMessage(String title, String desc, String pic, String btn_title, String action_url, String app_push, String card_extend) {
        this.title = title;
        this.desc = desc;
        this.pic = pic;
        this.btn_title = btn_title;
        this.action_url = action_url;
        this.app_push = app_push;
        this.card_extend = card_extend;
    }
}
