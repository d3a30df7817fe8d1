package com.dortefen.xxzl.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts packed data into the form the server reads: a JSON body or a form value.
 */
public class NetworkReinforceUtil {
    public static JSONObject jPackDataToNetData(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String oPackDataToNetData(String data) {
        return data;
    }
}
