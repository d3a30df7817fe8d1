/*
 * Reads an authentication state reply, replacing the base "code" and "word" keys with "authState"
 * and "refushReasonDesc". Missing ints give 0 and missing flags give false.
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

/**
 * 认证状态，包含code word
 */
public class AuthStatus extends JsonWrapper {
    public AuthStatus(JSONObject object) {
        super(object);
    }

    @Override
    public int getStatus() {
        return optInt("authState");
    }

    public int doubt() {
        return optInt("doubt");
    }

    public boolean isAuth() {
        return optBoolean("isAuth");
    }

    /**
     * 失败原因
     */
    @Override
    public String getWord() {
        return optString("refushReasonDesc");
    }
}
