package com.dortefen.xxzl.common.utils;

import com.dortefen.xxzl.security.XzNSPackResult;

import org.json.JSONObject;

/**
 * Stand-in for the native network payload protection (security library, not available): packing
 * and unpacking pass the data through unchanged.
 */
public class NetworkReinforce {
    public NetworkReinforce(String key, String userId) {
    }

    public XzNSPackResult packData(String extra, JSONObject data) {
        return new XzNSPackResult(0, data == null ? "{}" : data.toString());
    }

    public XzNSPackResult unpackData(String data) {
        return new XzNSPackResult(0, data);
    }
}
