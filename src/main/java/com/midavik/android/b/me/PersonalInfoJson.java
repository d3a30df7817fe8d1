/*
 * Parses the personal-info response: the whole JSON object goes to a new CommonJson, and its data
 * object, when present, goes to a new PersonalInfoBean.
 */
package com.midavik.android.b.me;

import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class PersonalInfoJson implements OnParseJson,Serializable{
    public PersonalInfoBean personalInfoBean;
    public CommonJson commonJson;



    @Override
    public boolean isNoData() {
        return false;
    }

    @Override
    public OnParseJson parseJson(JSONObject json) {
        if(json != null){
            commonJson = new CommonJson();
            commonJson.parseJson(json);

            JSONObject dataObject = json.optJSONObject("data");
            if(dataObject != null){
                personalInfoBean = new PersonalInfoBean();
                personalInfoBean.parseJson(dataObject);
            }
        }
        return this;
    }


    /**
     * Runs the same steps as parseJson but returns nothing.
     */
    public void okParseJson(JSONObject json){
        if(json != null){
            commonJson = new CommonJson();
            commonJson.parseJson(json);

            JSONObject dataObject = json.optJSONObject("data");
            if(dataObject != null){
                personalInfoBean = new PersonalInfoBean();
                personalInfoBean.parseJson(dataObject);
            }
        }
    }
}
