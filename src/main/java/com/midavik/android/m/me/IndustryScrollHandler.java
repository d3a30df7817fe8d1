/*
 * Handler that, on a CHOOSEINDUSTRY message, scrolls the activity's
 * chooseindustry_horizontalscroll to its right end; other message codes only reach the base
 * Handler.
 */
package com.midavik.android.m.me;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

class IndustryScrollHandler extends Handler {
    final ChooseIndustryOldActivity activity;
    IndustryScrollHandler(ChooseIndustryOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ChooseIndustryOldActivity.CHOOSEINDUSTRY) {
            activity.chooseindustry_horizontalscroll.fullScroll(ScrollView.FOCUS_RIGHT);
        }
        super.handleMessage(msg);
    }
}
