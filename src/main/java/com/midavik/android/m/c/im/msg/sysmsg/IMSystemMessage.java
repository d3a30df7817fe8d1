/*
 * Wraps a legacy-protocol system message. parseFromJson reads the XML payload from xml_data into
 * data, then derives msgtype from the old_im_sys_msg object in the base message's refer JSON.
 * parseToJson writes back only xml_data, so msgtype is rebuilt on each parse rather than stored.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import com.midavik.android.m.c.im.msg.BaseIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于老版消息协议实现的系统消息
 *
 * @see {@link SystemMessage}
 */
public class IMSystemMessage extends BaseIMMessage {
    private static final int MSG_TYPE_DEFAULT_VALUE = -1; // msgtype的默认值
    private String data;
    private int msgtype = MSG_TYPE_DEFAULT_VALUE;

    public IMSystemMessage() {
        super("old_im_system_msg");
    }

    @Override
    protected void parseFromJson(JSONObject json) throws JSONException {
        data = json.getString("xml_data");
        obtainMsgtype();
    }

    @Override
    protected void parseToJson(JSONObject json) throws JSONException {
        json.put("xml_data", data);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    private void obtainMsgtype() {
        try {
            // A msgtype already set, for example through setMsgtype, is kept; only the default -1
            // triggers the lookup.
            if (msgtype != MSG_TYPE_DEFAULT_VALUE)
                return;
            String refer = message.getRefer();
            JSONObject referJo = new JSONObject(refer);
            JSONObject data = referJo.getJSONObject("old_im_sys_msg");
            // A refer that is not JSON or lacks old_im_sys_msg throws and is caught below; an
            // absent msg_type also leaves -1.
            msgtype = data.optInt("msg_type", MSG_TYPE_DEFAULT_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getDescription() {
        return "[系统消息]";
    }
}
