package com.dortefen.xxzl.common.net.core;

import com.dortefen.xxzl.common.http.HttpConnection;
import com.dortefen.xxzl.common.net.http.HttpError;

/**
 * Called on the main thread with the error (null on success) and the parsed data.
 */
public abstract class ResultCallback {
    /**
     * The response body is packed by NetworkReinforce and must be unpacked.
     */
    public final boolean isNpt;

    public ResultCallback(boolean isNpt) {
        this.isNpt = isNpt;
    }

    public abstract void onResult(HttpConnection connection, HttpError err, Object result);
}
