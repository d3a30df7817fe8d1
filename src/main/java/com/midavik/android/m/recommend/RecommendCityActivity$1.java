package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

/**
 * Codes 0 to 2 report the list load: success, failure and bad JSON. Codes 4 to 6 report the
 * location lookup: success, failure and cancel. Others are ignored.
 */
class RecommendCityActivity$1 extends Handler {
    final RecommendCityActivity this$0;

    RecommendCityActivity$1(RecommendCityActivity this$0) {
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
            case 4:
                this.this$0.loadLocationSuccess();
                return;
            case 5:
                this.this$0.loadLocationFailed();
                return;
            case 6:
                this.this$0.loadLocationCancel();
                return;
            default:
                return;
        }
    }
}
