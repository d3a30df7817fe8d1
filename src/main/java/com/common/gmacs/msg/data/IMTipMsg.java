/*
 * Tip body with text and extra fields. create also uses it for types it cannot build.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 提示消息
 */
public class IMTipMsg extends IMMessage {
    /**
     * A CharSequence, so styled text can be set locally. decode stores a plain string, and encode
     * and getPlainText flatten it with toString, which drops any styling.
     */
    public CharSequence mText;
    public String extra;

    public IMTipMsg() {
        super("tip");
    }

    @Override
    public void decode(JSONObject jo) {
        mText = jo.optString("text");
        extra = jo.optString("extra");
    }

    @Override
    public void encode(JSONObject jo) {
        try {
            jo.put("text", mText == null ? "" : mText.toString());
            jo.put("extra", extra);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getPlainText() {
        return mText == null ? "" : mText.toString();
    }
}
