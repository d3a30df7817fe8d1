/*
 * Exposes an enterprise record's "url", "state", "enterpriseId" and "reason" keys, with "" for
 * absent strings and 0 for an absent state.
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

public class EnterpriseInfo extends JsonWrapper {
    public EnterpriseInfo(JSONObject object) {
        super(object);
    }


    public String getUrl() {
        return optString("url");
    }

    public int getState() {
        return optInt("state");
    }

    public String getEnterpriseID(){
        return optString("enterpriseId");
    }

    public String getReason(){
        return optString("reason");
    }
}
