package com.dortefen.certify.model;

import com.dortefen.certify.face.CertifyParams;

import org.json.JSONObject;

/**
 * The face order the server made: the SDK to run and its parameters.
 */
public class FaceModel extends CertifyParams {
    public FaceModel(JSONObject object) {
        super(object);
    }
}
