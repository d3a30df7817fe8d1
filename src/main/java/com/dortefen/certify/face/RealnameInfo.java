/*
 * Reads a real-name check reply. Unlike PersonInfo, its getIdentityCard reads the "idNo" key, and
 * isPass reads "realnamePass", giving false when absent.
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

public class RealnameInfo extends JsonWrapper {
    public RealnameInfo(JSONObject object) {
        super(object);
    }

    public String getIdentityCard() {
        return optString("idNo");
    }

    public boolean isPass() {
        return optBoolean("realnamePass");
    }

    public String getName() {
        return optString("name");
    }

    /**
     * 实名认证描述
     */
    public String getHint() {
        return optString("summary");
    }
}
