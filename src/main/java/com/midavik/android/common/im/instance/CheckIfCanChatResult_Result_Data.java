package com.midavik.android.common.im.instance;

public class CheckIfCanChatResult_Result_Data {

    /**
     *     "actionId": "1234567890",
     *     "cuser": "cuser",
     *     "buser": "buser",
     *     "authResult": true,
     *     "timestamp": "1234567890"
     */
    public String cuser;
    public String buser;
    public String actionId;
    /**
     * Defaults to false, so an unset value reads as not authorized.
     */
    public boolean authResult;
    public String timestamp;
}
