package com.dortefen.xxzl.common.utils;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonObjectHelper {
    /**
     * Copies each key as a string; null for a null object.
     */
    public static Bundle json2bundle(JSONObject json) {
        if (json == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bundle.putString(key, json.optString(key));
        }
        return bundle;
    }
}
