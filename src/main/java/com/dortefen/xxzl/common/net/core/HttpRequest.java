/*
 * Carries one HTTP request's URL, method, JSON headers and optional JSON body, and writes that
 * body to an open HttpURLConnection; the content type is always JSON in UTF-8.
 */
package com.dortefen.xxzl.common.net.core;

import com.dortefen.xxzl.common.net.http.RequestBody;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class HttpRequest {
    private final String url;
    private final String method;
    private final RequestBody body;
    private final JSONObject headers;

    public HttpRequest(String url, String method, RequestBody body, JSONObject headers) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public String getContentType() {
        return "application/json;charset=utf-8";
    }

    public void writeBody(HttpURLConnection connection) throws IOException {
        // With no body nothing is written, so the connection's output stream is never opened.
        if (body == null) {
            return;
        }
        // The stream is closed even when the write fails, and the IOException reaches the caller.
        OutputStream os = connection.getOutputStream();
        try {
            os.write(body.getBytes());
            os.flush();
        } finally {
            os.close();
        }
    }
}
