/*
 * Callbacks for the first posting request: start, then success or failed, then finish.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PostJobFirstJson;

public interface IPostJobFirstResult {
    void start();

    void success(PostJobFirstJson postJobFirstJson);

    void failed(String error);

    void finish();
}
