/*
 * Parses a résumé list response into a count, the default CV id, and one MineResumeBaseBean for
 * each object in the "cvList" array, built through that bean's own parseJson.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineResumeListBean implements Serializable{

    public int cvCount;
    public String defaultCvId;
    public List<MineResumeBaseBean> cvList;

    /**
     * The list exists from construction, so cvList is never null and parseJson only appends to it.
     * A second call adds the entries again after the first ones.
     */
    public MineResumeListBean(){
        cvList = new ArrayList<MineResumeBaseBean>();
    }

    public void parseJson(JSONObject json){
        if(json!=null){
            cvCount = json.optInt("cvCount");
            defaultCvId = json.optString("defaultCvId");
            MineResumeBaseBean mineResumeBaseBean;
            JSONArray jsonArray = json.optJSONArray("cvList");
            if(jsonArray!=null){
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Null or non-object array entries are skipped, so cvList can be shorter than
                    // both the array and cvCount.
                    if(object!=null){
                        mineResumeBaseBean = new MineResumeBaseBean();
                        mineResumeBaseBean.parseJson(object);
                        cvList.add(mineResumeBaseBean);
                    }
                }
            }

        }
    }
}
