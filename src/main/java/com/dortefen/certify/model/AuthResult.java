package com.dortefen.certify.model;

import com.dortefen.certify.face.AuthStatus;

import org.json.JSONObject;

/**
 * The state of a certification after the face check.
 */
public class AuthResult extends AuthStatus {
    public AuthResult(JSONObject object) {
        super(object);
    }
}
