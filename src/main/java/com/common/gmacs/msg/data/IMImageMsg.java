/*
 * Image message body. url, width and height go to and from JSON, while mLocalUrl stays local; the
 * getters return the fields as they are.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 图片消息：网络地址、本地路径与宽高。
 */
public class IMImageMsg extends IMMessage {
    public String mUrl;
    public String mLocalUrl;
    public float mWidth;
    public float mHeight;

    public IMImageMsg() {
        super("image");
    }

    public String getNetworkPath() {
        return mUrl;
    }

    public String getLocalPath() {
        return mLocalUrl;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    @Override
    public void decode(JSONObject jo) {
        mUrl = jo.optString("url");
        // A missing or non-numeric width or height reads as 0, so 0 stands for an absent size.
        mWidth = (float) jo.optDouble("width", 0);
        mHeight = (float) jo.optDouble("height", 0);
    }

    @Override
    public void encode(JSONObject jo) {
        try {
            jo.put("url", mUrl);
            jo.put("width", mWidth);
            jo.put("height", mHeight);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getPlainText() {
        return "[图片]";
    }
}
