/*
 * Holds one work-experience entry filled by parseJson. optString turns missing keys into empty
 * strings, and a null object leaves every field unchanged.
 */
package com.midavik.android.b.resume;

import java.io.Serializable;

import org.json.JSONObject;

public class WorkExperienceBean implements Serializable{
    public String comName;
    public String inputJobName;
    public String timeSpan;
    public String workDesc;

    public void parseJson(JSONObject json){
        if(json != null){
            comName = json.optString("comName");
            inputJobName = json.optString("inputJobName");
            timeSpan = json.optString("timeSpan");
            workDesc = json.optString("workDesc");
        }
    }
}
