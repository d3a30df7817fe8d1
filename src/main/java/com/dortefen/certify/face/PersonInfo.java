/*
 * Reads a person's identity reply: "identityCard" and "idNo" as two separate keys, the
 * "isAuthZhiMa" and "facePass" flags, and "name". Each getter gives "" or false when its key is
 * absent.
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

public class PersonInfo extends JsonWrapper {
    public PersonInfo(JSONObject object) {
        super(object);
    }

    public String getIdentityCard() {
        return optString("identityCard");
    }

    public String getIdNo() {
        return optString("idNo");
    }

    public boolean isAuthZhiMa() {
        return optBoolean("isAuthZhiMa");
    }

    public boolean facePass() {
        return optBoolean("facePass");
    }

    public String getName() {
        return optString("name");
    }
}
