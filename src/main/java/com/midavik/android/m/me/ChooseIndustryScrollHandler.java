/*
 * A Handler that, on a CHOOSEINDUSTRY message, scrolls the activity's horizontal industry strip to
 * its right end.
 */
package com.midavik.android.m.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChooseIndustryScrollHandler extends Handler {
    final ChooseIndustryActivity activity;

    ChooseIndustryScrollHandler(ChooseIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ChooseIndustryActivity.CHOOSEINDUSTRY) {
            this.activity.chooseindustry_horizontalscroll.fullScroll(View.FOCUS_RIGHT);
        }
        // Other message codes do nothing here and are only passed to the base handler.
        super.handleMessage(msg);
    }
}
