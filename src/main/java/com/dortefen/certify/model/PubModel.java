package com.dortefen.certify.model;

import com.dortefen.certify.face.BankCardInfo;

import org.json.JSONObject;

/**
 * The corporate account data filled in before.
 */
public class PubModel extends BankCardInfo {
    public PubModel(JSONObject object) {
        super(object);
    }
}
