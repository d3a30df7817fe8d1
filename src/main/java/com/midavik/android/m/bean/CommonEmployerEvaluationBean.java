/*
 * One employer evaluation parsed from JSON: id, photo URL, name, type, comment, and a list of tag
 * names.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonEmployerEvaluationBean implements Serializable {
    public String id;
    public String photoUrl;
    public String name;
    public String type;
    public String comment;
    public List<String> tags = new ArrayList<>();

    /**
     * tags is never cleared, so calling this twice on the same instance adds the tags a second
     * time.
     */
    public void parseJson(JSONObject jsonObject) {

        if (jsonObject != null) {
            this.id = jsonObject.optString("id");
            this.photoUrl = jsonObject.optString("photoUrl");
            this.name = jsonObject.optString("name");
            this.type = jsonObject.optString("type");
            this.comment = jsonObject.optString("comment");

            // Tags come from the "tag" array, and each element contributes its "name". Elements
            // that are not objects are skipped, while an object without a name adds an empty
            // string.
            JSONArray jsonArray = jsonObject.optJSONArray("tag");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectTag = jsonArray.optJSONObject(i);
                    if (jsonObjectTag != null) {
                        String name = jsonObjectTag.optString("name");
                        tags.add(name);
                    }
                }
            }
        }
    }
}
