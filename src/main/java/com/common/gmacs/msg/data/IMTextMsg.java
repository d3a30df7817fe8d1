/*
 * Text message body with msg and extra fields; its preview text is the message itself.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 文本消息
 */
public class IMTextMsg extends IMMessage {
    public String mMsg;
    public String extra;

    public IMTextMsg() {
        super("text");
    }

    @Override
    public void decode(JSONObject jo) {
        mMsg = jo.optString("msg");
        extra = jo.optString("extra");
    }

    @Override
    public void encode(JSONObject jo) {
        try {
            jo.put("msg", mMsg);
            jo.put("extra", extra);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getPlainText() {
        // A body built without content has a null mMsg, and the preview is then empty.
        return mMsg == null ? "" : mMsg;
    }
}
