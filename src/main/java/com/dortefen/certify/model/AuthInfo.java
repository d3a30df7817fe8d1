package com.dortefen.certify.model;

import com.dortefen.certify.face.PersonInfo;

import org.json.JSONObject;

/**
 * The person whose real-name certification is on record.
 */
public class AuthInfo extends PersonInfo {
    public AuthInfo(JSONObject object) {
        super(object);
    }
}
