/*
 * Base for custom SDK message payloads. It wraps the SDK's decode and encode hooks, ignores a null
 * JSON object, and runs each subclass's reader or writer under one per-instance lock. JSON errors
 * are logged rather than thrown. The shown plain text comes from the subclass description.
 */
package com.midavik.android.m.c.im.msg;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseIMMessage extends IMMessage {

    /**
     * A per-instance monitor, so parsing, writing and reading the description never overlap on the
     * same message.
     */
    private Object lock = new Object();

    public BaseIMMessage(String msgType) {
        super(msgType);
    }

    @Override
    public void decode(JSONObject jo) {
        if (jo == null)
            return;

        // On a JSONException the object keeps whatever fields parseFromJson had already set before
        // it failed.
        try {
            synchronized (lock) {
                parseFromJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析Json数据
     */
    protected abstract void parseFromJson(JSONObject jo) throws JSONException;

    @Override
    public String getPlainText() {
        String ret = "";

        synchronized (lock) {
            ret = getDescription();
        }

        // Maps a null or empty description to "", so callers never receive null.
        return TextUtils.isEmpty(ret) ? "" : ret;
    }

    @Override
    public void encode(JSONObject jo) {
        if (jo == null)
            return;

        try {
            synchronized (lock) {
                parseToJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入Json数据
     */
    protected abstract void parseToJson(JSONObject jo) throws JSONException;

    protected abstract String getDescription();

    @Override
    public void encodeForSending(JSONObject jo) {
        if (jo == null)
            return;

        try {
            synchronized (lock) {
                parseToJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
