/*
 * Holds the personal profile fields read from a JSON object; PersonalInfoJson fills it from the
 * response's data object.
 */
package com.midavik.android.b.me;

import java.io.Serializable;

import org.json.JSONObject;

public class PersonalInfoBean implements Serializable{

    public String comId;
    public String company;
    public String mobile;
    public String nickName;
    public String photoPath;
    public String position;
    public String talkFlag;

    /**
     * A null argument leaves every field unchanged. optString does not throw on a missing key, so
     * an absent field still gets a non-null value.
     */
    public void parseJson(JSONObject jsonObject){
        if(jsonObject != null) {
            comId = jsonObject.optString("comId");
            company = jsonObject.optString("company");
            mobile = jsonObject.optString("mobile");
            nickName = jsonObject.optString("nickName");
            photoPath = jsonObject.optString("photoPath");
            position = jsonObject.optString("position");
            talkFlag = jsonObject.optString("talkFlag");
        }
    }
}
