/*
 * Wraps a JSON object and turns it into UTF-8 request bytes.
 */
package com.dortefen.xxzl.common.net.http;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * A JSON request body.
 */
public class RequestBody {
    private final JSONObject json;

    public RequestBody(JSONObject json) {
        this.json = json;
    }

    public byte[] getBytes() {
        // A null object gives zero bytes.
        return (json == null ? "" : json.toString()).getBytes(StandardCharsets.UTF_8);
    }
}
