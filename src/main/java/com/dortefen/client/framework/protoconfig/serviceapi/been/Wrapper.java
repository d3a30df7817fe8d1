/*
 * Response envelope read by Gson, where each field also accepts a shorter alternate key such as
 * code or msg, and result stays an untyped Object.
 */
package com.dortefen.client.framework.protoconfig.serviceapi.been;

import com.google.gson.annotations.SerializedName;

public class Wrapper {

    @SerializedName(value = "resultcode", alternate = "code")
    public int resultcode;

    @SerializedName(value = "resultmsg", alternate = "msg")
    public String resultmsg;

    @SerializedName(value = "result", alternate = "data")
    public Object result;
}
