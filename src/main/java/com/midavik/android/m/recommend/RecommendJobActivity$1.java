/*
 * Routes RecommendJobActivity's job load result to the activity. Code 0 runs loadSuccess, 1 runs
 * loadFailed and 2 runs loadJsonError, matching what RecommendJobActivity$2 sends; other codes are
 * ignored.
 */
package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

class RecommendJobActivity$1 extends Handler {
    final RecommendJobActivity activity;

    RecommendJobActivity$1(RecommendJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.loadSuccess();
                return;
            case 1:
                this.activity.loadFailed();
                return;
            case 2:
                this.activity.loadJsonError();
                return;
            default:
                return;
        }
    }
}
