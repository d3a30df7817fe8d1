/*
 * Holds a CV id, a privacy int and a list of strings read from the "filterWordsArr" array of a
 * JSON object.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineResumePrivacyBean implements Serializable{
    public String cvId;
    public int privacy;
    public List<String> mineResumePrivacys;

    public MineResumePrivacyBean(){

    }
    public void parseJson(JSONObject json){
        if(json!=null){
            cvId = json.optString("cvId");
            privacy= json.optInt("privacy");
            // The list is created only here. It stays null until parseJson gets a non-null object,
            // and each call replaces the previous list instead of appending to it.
            mineResumePrivacys = new ArrayList<String>();
            JSONArray jsonArray = json.optJSONArray("filterWordsArr");
            if(jsonArray!=null){
                int length = jsonArray.length();
                for(int i=0;i<length;i++){
                    mineResumePrivacys.add(jsonArray.optString(i).toString());
                }
            }
        }
    }
}
