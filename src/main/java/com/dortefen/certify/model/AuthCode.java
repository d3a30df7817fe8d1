package com.dortefen.certify.model;

import com.dortefen.certify.face.CaptchaResult;

import org.json.JSONObject;

/**
 * The answer to an SMS code request.
 */
public class AuthCode extends CaptchaResult {
    public AuthCode(JSONObject object) {
        super(object);
    }
}
