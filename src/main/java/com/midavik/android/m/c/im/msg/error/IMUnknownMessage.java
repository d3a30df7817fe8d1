/*
 * Represents an IM message of the "zcm_error" type, used for content not otherwise supported.
 * Parsing keeps the raw JSON and logs it, serializing writes nothing, and its summary text is a
 * fixed placeholder.
 */
package com.midavik.android.m.c.im.msg.error;

import com.midavik.android.m.c.im.msg.BaseIMMessage;
import com.midavik.android.m.c.im.utils.IMLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM异常消息
 *
 */
public class IMUnknownMessage extends BaseIMMessage {

    private JSONObject originMsg;

    public IMUnknownMessage() {
        super("zcm_error");
    }

    @Override
    protected void parseFromJson(JSONObject jsonObject) throws JSONException {
        originMsg = jsonObject;
        IMLog.log("[IMErrorMessage] parseFromJson json :" + jsonObject);
    }

    @Override
    protected String getDescription() {
        return "[ 你收到一条消息 ]";
    }

    /**
     * Adds no fields, so the kept originMsg is not written back out.
     */
    @Override
    protected void parseToJson(JSONObject jsonObject) throws JSONException {

    }
}
