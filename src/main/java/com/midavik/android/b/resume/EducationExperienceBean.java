/*
 * Holds one education entry of a resume as five public strings, which parseJson fills from a JSON
 * object.
 */
package com.midavik.android.b.resume;

import java.io.Serializable;

import org.json.JSONObject;

public class EducationExperienceBean implements Serializable {

    public String college;
    public String degree;
    public String timeSpan;
    public String description;
    public String major;

    /**
     * Each field reads the key of the same name, and a missing key gives an empty string. A null
     * object leaves every field as it was.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            college = jsonObject.optString("college");
            degree = jsonObject.optString("degree");
            timeSpan = jsonObject.optString("timeSpan");
            description = jsonObject.optString("description");
            major = jsonObject.optString("major");
        }
    }
}
