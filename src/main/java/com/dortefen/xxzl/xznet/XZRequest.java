/*
 * Holds a request whose constructor and newBuilder both deep-copy the header map, so a built
 * request and its builders never share header lists, though the body object is shared. Builders
 * default to GET, require a url, and parse it with OkHttp's HttpUrl.
 */
package com.dortefen.xxzl.xznet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * An HTTP request: url, method, headers and an optional body. Built with {@link Builder}.
 */
public final class XZRequest {
    private final HttpUrl url;
    private final String method;
    private final Map<String, List<String>> headers;
    private final XZRequestBody body;

    XZRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : builder.headers.entrySet()) {
            // Each value list is copied so that later builder edits do not reach this request.
            this.headers.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        this.body = builder.body;
    }

    public HttpUrl url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Headers headers() {
        // Wraps the internal map without copying it; Headers exposes only reads.
        return new Headers(headers);
    }

    public XZRequestBody body() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            builder.headers.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        builder.body = body;
        return builder;
    }

    public static class Builder {
        HttpUrl url;
        String method = "GET";
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        XZRequestBody body;

        public Builder url(String url) {
            // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
            // https URL.
            this.url = HttpUrl.get(url);
            return this;
        }

        public Builder header(String name, String value) {
            // Replaces all earlier values of this name with one value, whereas addHeader appends.
            List<String> list = new ArrayList<>();
            list.add(value);
            headers.put(name, list);
            return this;
        }

        public Builder addHeader(String name, String value) {
            // Names match exactly, so Content-Type and content-type become separate entries.
            List<String> list = headers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                headers.put(name, list);
            }
            list.add(value);
            return this;
        }

        public Builder post(XZRequestBody body) {
            return method("POST", body);
        }

        public Builder method(String method, XZRequestBody body) {
            // Nothing ties the method to the body, so a GET may carry a body and a POST may have
            // none.
            this.method = method;
            this.body = body;
            return this;
        }

        public XZRequest build() {
            // Only the url is required, since method defaults to GET and body may stay null.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new XZRequest(this);
        }
    }
}
