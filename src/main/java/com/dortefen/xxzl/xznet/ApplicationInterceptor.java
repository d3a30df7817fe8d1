/*
 * Leaves bodiless requests untouched; otherwise it copies the body's media type and known length
 * into headers on a rebuilt request before passing it on.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;

/**
 * Fills the headers the body implies (Content-Type, Content-Length) before the connection opens.
 */
public final class ApplicationInterceptor implements XZInterceptor {

    @Override
    public XZResponse intercept(Chain chain) throws IOException {
        XZRequest request = chain.request();
        XZRequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        XZRequest.Builder builder = request.newBuilder();
        MediaType contentType = body.contentType();
        if (contentType != null) {
            builder.header("Content-Type", contentType.toString());
        }
        long contentLength = body.contentLength();
        // A length of -1 means unknown, so no Content-Length is set, for example when
        // MultipartBody's trial write fails.
        if (contentLength != -1) {
            builder.header("Content-Length", Long.toString(contentLength));
        }
        return chain.proceed(builder.build());
    }
}
