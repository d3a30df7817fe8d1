/*
 * Parses the online flag and last online time from a JSON string.
 */
package com.common.gmacs.parse.contact;

import org.json.JSONObject;

/**
 * 用户在线状态
 */
public class UserOnlineInfo {
    public boolean online;
    public long lastOnlineTime;

    /**
     * Returns null when the text is not a JSON object.
     */
    public static UserOnlineInfo parseFromJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            UserOnlineInfo info = new UserOnlineInfo();
            // Absent keys read as false and 0, so 0 means no last online time was sent.
            info.online = jo.optBoolean("online");
            info.lastOnlineTime = jo.optLong("last_online_time");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
