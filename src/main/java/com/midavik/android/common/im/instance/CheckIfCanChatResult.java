package com.midavik.android.common.im.instance;

/**
 * data stays null unless assigned, so check it before use.
 */
public class CheckIfCanChatResult {

    public int code;
    public String msg;
    public int rt;
    public CheckIfCanChatResult_Result data;

}
