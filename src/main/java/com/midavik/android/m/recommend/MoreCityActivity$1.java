package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

/**
 * Message codes: 4 means the location lookup succeeded and 5 means it failed. Other codes are
 * ignored.
 */
class MoreCityActivity$1 extends Handler {
    final MoreCityActivity this$0;

    MoreCityActivity$1(MoreCityActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                this.this$0.loadLocationSuccess();
                return;
            case 5:
                this.this$0.loadLocationFailed();
                return;
            default:
                return;
        }
    }
}
