package com.dortefen.certify.model;

import com.dortefen.certify.face.NameIndexItem;

import org.json.JSONObject;

/**
 * A bank of the corporate account bank list.
 */
public class Bank extends NameIndexItem {
    public Bank(JSONObject object) {
        super(object);
    }
}
