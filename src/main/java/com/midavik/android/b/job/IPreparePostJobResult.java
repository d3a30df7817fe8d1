/*
 * Callbacks for the posting-preparation request, declared in the same start, success, failed,
 * finish form as the posting steps.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PreparePostJobJson;

public interface IPreparePostJobResult {
    void start();

    void success(PreparePostJobJson preparePostJobJson);

    void failed(String error);

    void finish();
}
