/*
 * Holds a candidate's job expectations as six public strings: company type, industries, job
 * categories, job type, location and salary. parseJson fills them.
 */
package com.midavik.android.b.resume;

import java.io.Serializable;

import org.json.JSONObject;

public class JobExpectationBean implements Serializable {

    public String expComType;
    public String expIndustryList;
    public String expJobCateList;
    public String expJobType;
    public String expLocal;
    public String expSalary;

    /**
     * Each field reads the key of the same name, and missing keys become empty strings. The two
     * list fields are read with optString too, so they stay text rather than arrays. A null object
     * changes nothing.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            expComType = jsonObject.optString("expComType");
            expIndustryList = jsonObject.optString("expIndustryList");
            expJobCateList = jsonObject.optString("expJobCateList");
            expJobType = jsonObject.optString("expJobType");
            expLocal = jsonObject.optString("expLocal");
            expSalary = jsonObject.optString("expSalary");
        }
    }
}
