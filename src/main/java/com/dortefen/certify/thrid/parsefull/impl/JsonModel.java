package com.dortefen.certify.thrid.parsefull.impl;

import org.json.JSONObject;

/**
 * A model over a JSON object; a null object is read as an empty one.
 */
public abstract class JsonModel {
    protected final JSONObject mObject;

    public JsonModel(JSONObject object) {
        mObject = object == null ? new JSONObject() : object;
    }
}
