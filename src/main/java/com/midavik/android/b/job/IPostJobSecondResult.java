/*
 * Callbacks for the second posting request: start, then success or failed, then finish, which ends
 * the progress.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PostJobSecondJson;

public interface IPostJobSecondResult {
    void start();

    void success(PostJobSecondJson postJobSecondJson);

    void failed(String error);

    void finish();
}
