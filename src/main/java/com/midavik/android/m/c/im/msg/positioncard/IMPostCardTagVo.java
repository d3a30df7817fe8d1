/*
 * One job-card tag; parse copies the text key, or an empty string if the key is absent.
 */
package com.midavik.android.m.c.im.msg.positioncard;

import org.json.JSONObject;

public class IMPostCardTagVo {

    public String text;

    public void parse(JSONObject jsonObject){
        this.text = jsonObject.optString("text","");
    }

}
