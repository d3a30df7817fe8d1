package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

/**
 * Message codes: 0 means jobs loaded, 1 means the request failed, and 2 means the response lacked
 * a data array. Other codes are ignored.
 */
class RecommendJobActivity$1 extends Handler {
    final RecommendJobActivity this$0;

    RecommendJobActivity$1(RecommendJobActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.this$0.loadSuccess();
                return;
            case 1:
                this.this$0.loadFailed();
                return;
            case 2:
                this.this$0.loadJsonError();
                return;
            default:
                return;
        }
    }
}
