/*
 * Parses a position list response. CommonJson reads the same top-level object, "version" is
 * stored, and each "data" element becomes a NewPositionBean appended to the list created in the
 * constructor.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPositionJson implements Serializable {
    private static final long serialVersionUID = 4836332923745444869L;
    public CommonJson commonJson;
    public String version;
    public List<NewPositionBean> newPositionList;

    public NewPositionJson(){
        newPositionList = new ArrayList<>();
    }

    public void parseJson(JSONObject jsonObject){
         if(jsonObject != null){
             commonJson = new CommonJson();
             commonJson.parseJson(jsonObject);
             version = jsonObject.optString("version");
             JSONArray jsonArray = jsonObject.optJSONArray("data");
             if(jsonArray != null){
                 for(int i=0;i<jsonArray.length();i++){
                     // Entries are not filtered. A non-object element reaches parseJson as null,
                     // which leaves that bean at its defaults, and the bean is still added, so the
                     // list size equals the array length.
                     NewPositionBean newPositionBean = new NewPositionBean();
                     newPositionBean.parseJson(jsonArray.optJSONObject(i));
                     newPositionList.add(newPositionBean);
                 }
             }
         }
    }
}
