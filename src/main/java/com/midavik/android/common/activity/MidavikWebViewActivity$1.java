/*
 * Handler that drives sharing for the web screen by message code. Code 0 runs the page's
 * getShareInfo script. Code 1 builds an AdWebShare from the latest title, an empty string,
 * imageUrl and webUrl. Any other code does nothing.
 */
package com.midavik.android.common.activity;

import android.os.Handler;
import android.os.Message;

import com.midavik.android.m.bean.AdWebShare;

class MidavikWebViewActivity$1 extends Handler {
    final MidavikWebViewActivity activity;

    MidavikWebViewActivity$1(MidavikWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0:
                this.activity.loadScript("javascript:getShareInfo()");
                break;
            case 1:
                this.activity.adWebShare = new AdWebShare(this.activity.getWebTitle(), "", this.activity.imageUrl, this.activity.webUrl);
        }

    }
}
