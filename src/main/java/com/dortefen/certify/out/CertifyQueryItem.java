package com.dortefen.certify.out;

import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.face.JsonWrapper;

import org.json.JSONObject;

/**
 * One certification of the user: its type id, name and state.
 */
public class CertifyQueryItem extends JsonWrapper {
    public CertifyQueryItem(JSONObject object) {
        super(object);
    }

    public String getId() {
        return optString("id");
    }

    public String getName() {
        return optString("name");
    }

    public int getState() {
        return optInt("state");
    }

    /**
     * Null for a type id the SDK does not know.
     */
    public CertifyItem getCertifyItem() {
        return CertifyItem.value(getId());
    }
}
