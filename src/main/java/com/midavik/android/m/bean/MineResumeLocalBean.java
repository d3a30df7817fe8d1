/*
 * Holds one locally stored category record, with names in several forms, a parent id, a sort order
 * and a state, and fills it from a JSON object.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MineResumeLocalBean implements Serializable {
    public String fullname;
    public String fullpath;
    public int id;
    public int idLongExt;
    public int level;
    public String name;
    public String nameEn;
    public String nameJp;
    public String namePy;
    public int pid;
    public int sortid;
    public int state;

    /**
     * The keys "fullname" and "fullpath" are all lowercase, unlike the "fullName" key that
     * MineResumeJobBean reads. Missing numbers become 0, missing strings become "", and a null
     * object changes nothing.
     */
    public void parseJson(JSONObject json){
        if(json!=null){
            fullname = json.optString("fullname");
            fullpath = json.optString("fullpath");
            id = json.optInt("id");
            idLongExt = json.optInt("idLongExt");
            level = json.optInt("level");
            name = json.optString("name");
            nameEn = json.optString("nameEn");
            nameJp = json.optString("nameJp");
            namePy = json.optString("namePy");
            pid = json.optInt("pid");
            sortid = json.optInt("sortid");
            state = json.optInt("state");
        }
    }
}
