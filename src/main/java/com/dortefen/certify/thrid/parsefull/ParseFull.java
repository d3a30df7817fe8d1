/*
 * Wraps an HTTP request assembled through a chained builder. Each builder setter forwards to an
 * HttpRequest.Builder and returns the builder itself. build() first creates the ParseFull. When a
 * result handler was set, it registers a callback that passes the response's code and body,
 * together with that ParseFull, to the handler. It then builds the request into the ParseFull.
 * execute only enqueues the built request on the given OkHttpClient.
 */
package com.dortefen.certify.thrid.parsefull;

import android.content.Context;

import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.network.ApiResultHandler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * A certify request built with {@link ParseBuilder}: parameters, the body parser, the failure
 * display and the result handler.
 */
public class ParseFull {
    private HttpRequest request;

    /**
     * The HTTP status (-1 when the request failed) and the parsed body.
     */
    public static class ParseResult {
        public final int status;
        public final Object result;

        public ParseResult(int status, Object result) {
            this.status = status;
            this.result = result;
        }
    }

    /**
     * Sends the request on the client's threads; the handler answers on the main thread.
     */
    public void execute(OkHttpClient client) {
        request.enqueue(client);
    }

    public static class ParseBuilder {
        private final HttpRequest.Builder builder;
        /**
         * Kept apart from builder because it is only turned into a request callback when build
         * runs.
         */
        private ApiResultHandler handler;

        public ParseBuilder(Context context) {
            builder = new HttpRequest.Builder(context);
        }

        public ParseBuilder url(HttpUrl url) {
            builder.url(url);
            return this;
        }

        public ParseBuilder addParams(String key, String value) {
            builder.param(key, value);
            return this;
        }

        public ParseBuilder addHeader(String key, String value) {
            builder.header(key, value);
            return this;
        }

        public ParseBuilder addImageFile(String name, String contentType, String path) {
            builder.addFile(name, contentType, path);
            return this;
        }

        public ParseBuilder post() {
            builder.post();
            return this;
        }

        public ParseBuilder get() {
            builder.get();
            return this;
        }

        public ParseBuilder addNetParser(HttpRequest.Parser parser) {
            builder.parser(parser);
            return this;
        }

        public ParseBuilder displayer(HttpRequest.ErrorHandler displayer) {
            builder.errorHandler(displayer);
            return this;
        }

        public ParseBuilder resultHandler(ApiResultHandler handler) {
            this.handler = handler;
            return this;
        }

        public ParseFull build() {
            final ParseFull parseFull = new ParseFull();
            // With no handler set, no callback is registered, so no ApiResultHandler sees the
            // response.
            if (handler != null) {
                // Copying the handler into a local fixes the one chosen at build time, so a later
                // resultHandler call on the same builder does not change this request.
                final ApiResultHandler h = handler;
                // The lambda captures parseFull before its request is assigned. The response code
                // becomes ParseResult.status and the parsed body becomes ParseResult.result, e.g.
                // code 200 with a parsed bean.
                builder.callback((request, response) -> h.onParseFinishMain(parseFull, new ParseResult(response.code, response.body)));
            }
            // The request is built only after the callback is registered, so the built request
            // includes it.
            parseFull.request = builder.build();
            return parseFull;
        }
    }
}
