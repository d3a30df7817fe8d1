/*
 * Routes RecommendCityActivity's background results to its load methods by message code. Codes 0,
 * 1 and 2 cover the list load (success, failure, JSON error), and codes 4, 5 and 6 cover location
 * (success, failure, cancel). A code with no case, such as 3, is dropped.
 */
package com.midavik.android.m.recommend;

import android.os.Handler;
import android.os.Message;

class RecommendCityActivity$1 extends Handler {
    final RecommendCityActivity activity;

    RecommendCityActivity$1(RecommendCityActivity activity) {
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
            case 4:
                this.activity.loadLocationSuccess();
                return;
            case 5:
                this.activity.loadLocationFailed();
                return;
            case 6:
                this.activity.loadLocationCancel();
                return;
            default:
                return;
        }
    }
}
