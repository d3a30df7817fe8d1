/*
 * Turns MoreCityActivity's location lookup result into a call on the thread whose Looper the
 * handler uses. Code 4 runs loadLocationSuccess and code 5 runs loadLocationFailed, matching what
 * MoreCityActivity$3 sends; other codes are ignored.
 */
package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

class MoreCityActivity$1 extends Handler {
    final MoreCityActivity activity;

    MoreCityActivity$1(MoreCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                this.activity.loadLocationSuccess();
                return;
            case 5:
                this.activity.loadLocationFailed();
                return;
            default:
                return;
        }
    }
}
