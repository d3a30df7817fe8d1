/*
 * Receives the outcome of an enqueued call: a failure or a response.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, XZResponse response) throws IOException;
}
