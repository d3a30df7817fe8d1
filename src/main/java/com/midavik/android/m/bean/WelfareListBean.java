/*
 * One welfare item with an id and a name read from JSON. A null object leaves the id at 1 and the
 * name null.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class WelfareListBean implements Serializable {
    public int id = 1;

    public String name;

    public void parseJson(JSONObject json) {
        if (json != null) {

            id = json.optInt("id");
            name = json.optString("name");
        }
    }
}
