/*
 * Remark on a contact with four string fields, read from and written to JSON under the same key
 * names.
 */
package com.common.gmacs.parse.contact;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 对联系人的备注：备注名、电话、说明，以及业务自定义的 remark 串（JSON）。
 */
public class Remark implements Serializable {
    public String remark_name;
    public String remark_telephone;
    public String remark_info;
    public String remark;

    /**
     * Absent keys read as empty strings, so a Remark returned by parse never holds null fields.
     */
    public static Remark parse(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        Remark r = new Remark();
        r.remark_name = jo.optString("remark_name");
        r.remark_telephone = jo.optString("remark_telephone");
        r.remark_info = jo.optString("remark_info");
        r.remark = jo.optString("remark");
        return r;
    }

    /**
     * Null fields are written as empty strings, so toJson followed by parse gives back the same
     * values, with null turned into empty.
     */
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("remark_name", remark_name == null ? "" : remark_name);
            jo.put("remark_telephone", remark_telephone == null ? "" : remark_telephone);
            jo.put("remark_info", remark_info == null ? "" : remark_info);
            jo.put("remark", remark == null ? "" : remark);
        } catch (Exception ignored) {
        }
        return jo;
    }
}
