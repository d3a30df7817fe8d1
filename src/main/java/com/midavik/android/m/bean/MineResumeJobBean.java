/*
 * Holds one job category entry of a résumé and fills its public fields from a JSON object whose
 * keys match the field names. MineResumeWorkBean builds a list of these from its "jobCate" array.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MineResumeJobBean implements Serializable{

    /**
     *  "id":"",
     "idLongExt":"",
     "level":"",
     "pid":"",
     "fullName":"",
     "fullNameEn":"",
     "fullPath":"",
     "name":"",
     "nameEn"="",
     "state"="",
     */

    public int id;
    public int idLongExt;
    public int level;
    public int pid;
    public int state;
    public String fullName;
    public String fullNameEn;
    public String fullPath;
    public String name;
    public String nameEn;
    /**
     * A null object leaves every field untouched. Otherwise missing or non-numeric numbers become
     * 0 and missing strings become "", so no String field is null after the call.
     */
    public void parseJson(JSONObject json){
        if(json!=null){
            id = json.optInt("id");
            idLongExt = json.optInt("idLongExt");
            level = json.optInt("level");
            pid = json.optInt("pid");
            state = json.optInt("state");
            fullName = json.optString("fullName");
            fullNameEn = json.optString("fullNameEn");
            fullPath = json.optString("fullPath");
            name = json.optString("name");
            nameEn = json.optString("nameEn");
        }
    }
}
