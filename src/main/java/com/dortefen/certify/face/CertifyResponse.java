/*
 * Holds a result code and a message and prints them as a two-field JSON string.
 */
package com.dortefen.certify.face;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a JS call: {"code":..,"msg":..}.
 */
public class CertifyResponse {
    private final int code;
    private final String msg;

    public CertifyResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
