/*
 * Parses an industry list response. CommonJson reads the same top-level object, "version" is kept
 * as a string, and each object in the "data" array becomes a NewIndustryBean.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewIndustryJson implements Serializable {

    public CommonJson commonBean;
    public String version;
    public List<NewIndustryBean> newIndustryBeanList;

    public NewIndustryJson(){
        newIndustryBeanList = new ArrayList<>();
    }
    public void parseJson(JSONObject jsonObject){
        if(jsonObject!=null){
            commonBean = new CommonJson();
            commonBean.parseJson(jsonObject);
            version = jsonObject.optString("version");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Non-object entries are skipped, so the list can be shorter than the array. The list
            // is created in the constructor, so a repeated call appends to it rather than
            // replacing it.
            if(jsonArray != null){
                for(int i=0;i<jsonArray.length();i++){
                    NewIndustryBean newIndustryBean = new NewIndustryBean();
                    JSONObject object = jsonArray.optJSONObject(i);

                    if(object!=null){
                        newIndustryBean.parseJson(object);
                        newIndustryBeanList.add(newIndustryBean);
                    }
                }
            }
        }
    }
}
