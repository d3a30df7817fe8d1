/*
 * Voice message body. encode and decode handle url and duration; mLocalUrl is not part of the JSON
 * and is only set locally.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 语音消息：网络地址、本地路径与时长（秒）。
 */
public class IMAudioMsg extends IMMessage {
    public String mUrl;
    public String mLocalUrl;
    public long mDuration;

    public IMAudioMsg() {
        super("audio");
    }

    @Override
    public void decode(JSONObject jo) {
        mUrl = jo.optString("url");
        // A missing duration reads as 0 and a missing url as an empty string.
        mDuration = jo.optLong("duration");
    }

    @Override
    public void encode(JSONObject jo) {
        try {
            jo.put("url", mUrl);
            jo.put("duration", mDuration);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getPlainText() {
        return "[语音]";
    }
}
