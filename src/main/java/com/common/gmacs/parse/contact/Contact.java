/*
 * Contact built from a user JSON object through UserInfo.fill. Its getters return inherited fields
 * under other names, and parse returns null for null input.
 */
package com.common.gmacs.parse.contact;

import org.json.JSONObject;

/**
 * 联系人：服务端返回的用户信息。
 */
public class Contact extends UserInfo implements ParseWrappContact {

    public static Contact parse(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        Contact contact = new Contact();
        contact.fill(jo);
        return contact;
    }

    public String getUserId() {
        return id;
    }

    public int getUserSource() {
        return source;
    }

    public String getUserName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }

    public int getGender() {
        return gender;
    }
}
