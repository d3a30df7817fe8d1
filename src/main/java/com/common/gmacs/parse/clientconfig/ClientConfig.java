/*
 * Parses a reply into its data object and that object's expire value in seconds, keeping the whole
 * data object as config.
 */
package com.common.gmacs.parse.clientconfig;

import org.json.JSONObject;

/**
 * SDK 配置；configExpireTime 在服务端应答里是有效秒数。
 */
public class ClientConfig {
    public long configExpireTime;
    public JSONObject config;

    /**
     * Returns null when the reply holds no data object.
     */
    public static ClientConfig parse(String response) {
        try {
            // Invalid JSON, like a missing data object, ends in the catch and returns null.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            ClientConfig clientConfig = new ClientConfig();
            // A missing expire reads as 0. config still contains the expire key itself.
            clientConfig.configExpireTime = data.optLong("expire");
            clientConfig.config = data;
            return clientConfig;
        } catch (Exception e) {
            return null;
        }
    }
}
