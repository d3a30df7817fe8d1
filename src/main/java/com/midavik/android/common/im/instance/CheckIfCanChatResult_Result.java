package com.midavik.android.common.im.instance;

public class CheckIfCanChatResult_Result {
    /**
     * Both fields start as empty strings, not null.
     */
    public String result = "";
    public String sign = "";
}
