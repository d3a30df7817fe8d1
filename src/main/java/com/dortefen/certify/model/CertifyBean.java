package com.dortefen.certify.model;

import com.dortefen.certify.face.ListResult;

import org.json.JSONObject;

/**
 * A server result with its "body" items.
 */
public class CertifyBean<T> extends ListResult<T> {
    public CertifyBean(JSONObject object) {
        super(object);
    }
}
