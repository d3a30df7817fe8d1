/*
 * Base for the JSON-backed models here, reading and writing the wrapped mObject with fixed
 * defaults: "" for strings, 0 for ints and false for booleans. getStatus, getMsg and getWord read
 * "code", "msg" and "word", and subclasses override these to read other keys.
 */
package com.dortefen.certify.face;

import com.dortefen.certify.thrid.parsefull.impl.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonWrapper extends JsonModel {
    public JsonWrapper(JSONObject object) {
        super(object);
    }

    public int getStatus() {
        return optInt("code");
    }

    public String getMsg() {
        return optString("msg");
    }

    public String getWord() {
        return optString("word");
    }

    public String optString(String name) {
        return mObject.optString(name, "");
    }

    public JSONArray optJSONArray(String name) {
        return mObject.optJSONArray(name);
    }

    public int optInt(String name) {
        return mObject.optInt(name, 0);
    }

    public boolean optBoolean(String name) {
        return mObject.optBoolean(name, false);
    }

    public void put(String name, Object value) {
        try {
            // A JSONException is printed and the value is not stored.
            mObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
