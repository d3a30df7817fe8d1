/*
 * Handles a request through a chain and returns the response.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;

public interface XZInterceptor {
    XZResponse intercept(Chain chain) throws IOException;

    interface Chain extends com.dortefen.xxzl.xznet.Chain {
    }
}
