package com.dortefen.certify.model;

import com.dortefen.certify.face.EnterpriseInfo;

import org.json.JSONObject;

/**
 * The uploaded ID photo: its url.
 */
public class LisenceModel extends EnterpriseInfo {
    public LisenceModel(JSONObject object) {
        super(object);
    }
}
