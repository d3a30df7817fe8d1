/*
 * Wire form of a notification card with type "job_card_yctz". parseFromJson reads seven string
 * fields from the message JSON, and parseToJson writes them back under the same keys plus the type
 * key.
 */
package com.midavik.android.m.c.im.msg.notifymsg;

import com.midavik.android.m.c.im.msg.BaseIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMNotifyMsgMsg extends BaseIMMessage {


    public IMNotifyMsgMsg() {
        super("job_card_yctz");
    }

    @Override
    protected void parseFromJson(JSONObject json) throws JSONException {
        // optString returns an empty string for a missing key, so no field is null after parsing.
        this.title = json.optString("title");
        this.desc = json.optString("desc");
        this.pic = json.optString("pic");
        this.btn_title = json.optString("btn_title");
        this.action_url = json.optString("action_url");
        this.app_push = json.optString("app_push");
        this.card_extend = json.optString("card_extend");
    }

    @Override
    protected void parseToJson(JSONObject json) throws JSONException {
        // The type is written on every serialisation, although parseFromJson never reads it back.
        json.put("type", "job_card_yctz");
        json.put("title", title);
        json.put("desc", desc);
        json.put("pic", pic);
        json.put("btn_title", btn_title);
        json.put("action_url", action_url);
        json.put("app_push", app_push);
        json.put("card_extend", card_extend);
    }

    @Override
    protected String getDescription() {
        return "[通知信息]";
    }

    public String title;
    public String desc;
    public String pic;
    public String btn_title;
    public String action_url;
    public String app_push;
    public String card_extend;
}
