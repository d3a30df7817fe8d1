/*
 * Holds the JSON reply of a chat request: an action string, a success flag, an error message and
 * the session info.
 */
package com.midavik.android.m.c.detail.bean;

import com.midavik.android.m.common.bean.SessionInfo;
import com.google.gson.annotations.SerializedName;

public class DetailChatBean {

    @SerializedName("action")
    public String action;

    // 成功标志
    @SerializedName("successFlag")
    public boolean successFlag;

    // 异常信息
    @SerializedName("msg")
    public String msg;

    /**
     * SessionInfo is nested and parsed by Gson from the sessionInfo key.
     */
    @SerializedName("sessionInfo")
    public SessionInfo sessionInfo;


}
