package com.midavik.android.b.recommend;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerBean implements Serializable {
    public CommonJson commonJson;
    public ArrayList<BannerModel> bannerModels = new ArrayList();

    public void parseJson(JSONObject json) {
        if (json != null) {
            // Each call starts a new list, so a second parse replaces earlier entries; a null json
            // leaves all fields as they were.
            this.bannerModels = new ArrayList();
            this.commonJson = new CommonJson();
            this.commonJson.parseJson(json);
            JSONArray jsonJobIds = json.optJSONArray("data");
            if (jsonJobIds != null) {
                for (int i = 0; i < jsonJobIds.length(); i++) {
                    BannerModel bannerModel = new BannerModel();
                    try {
                        // getJSONObject throws for an element that is not an object; that element
                        // is skipped and the rest still load.
                        bannerModel.parseJson(jsonJobIds.getJSONObject(i));
                        this.bannerModels.add(bannerModel);
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }
}
