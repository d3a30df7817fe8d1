/*
 * Accumulates the response chunks in memory and returns them decoded as one UTF-8 string; a failed
 * read that has no result yet becomes code -2.
 */
package com.dortefen.xxzl.common.net.http;

import com.dortefen.xxzl.common.http.HttpResult;
import com.dortefen.xxzl.common.net.core.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects the body as UTF-8 text.
 */
public class ResponseParser implements ResponseHandler {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private HttpResult result;

    @Override
    public void onStart() {
        // Clearing at start keeps bytes from an earlier body out of the next one.
        buffer.reset();
    }

    @Override
    public void onData(byte[] data, int length) {
        buffer.write(data, 0, length);
    }

    @Override
    public void onFinish(boolean success) {
        if (!success && result == null) {
            result = HttpResult.create(-2, "read failed");
        }
    }

    @Override
    public HttpResult getResult() {
        return result;
    }

    @Override
    public Object getData() {
        // Each call decodes all the bytes gathered so far.
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
