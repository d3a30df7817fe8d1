/*
 * Holds one project entry of a resume as strings read from JSON: name, description,
 * responsibilities and time span.
 */
package com.midavik.android.b.resume;

import java.io.Serializable;

import org.json.JSONObject;

public class ProjectExperienceBean implements Serializable {

    public String name;
    public String projDesc;
    public String resp;
    public String timeSpan;

    /**
     * Missing keys give empty strings, and a null object leaves the fields untouched.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            name = jsonObject.optString("name");
            projDesc = jsonObject.optString("projDesc");
            resp = jsonObject.optString("resp");
            timeSpan = jsonObject.optString("timeSpan");
        }
    }
}
