package com.dortefen.wchat.api.bean;

import org.json.JSONObject;

/**
 * The raw reply of a global search.
 */
public class GlobalSearchResult {
    public final JSONObject data;

    public GlobalSearchResult(JSONObject data) {
        this.data = data;
    }
}
