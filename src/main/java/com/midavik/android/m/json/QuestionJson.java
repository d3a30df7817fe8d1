/*
 * Collects the data array as strings into defaultQuestionList and records the version, which
 * optString makes the empty string when absent.
 */
package com.midavik.android.m.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionJson {

    public List<String> defaultQuestionList = new ArrayList<String>();

    public String version;

    public void parseJson(JSONObject object) {
        if (object != null) {
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                // Each call appends without clearing, and optString turns non-string elements into
                // their text form.
                for (int i = 0, len = array.length(); i < len; i++) {
                    String question = array.optString(i);
                    defaultQuestionList.add(question);
                }
            }
            version = object.optString("version");
        }
    }
}
