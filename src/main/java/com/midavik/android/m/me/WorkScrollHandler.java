/*
 * Handler that, on a CHOOSEWORK message, scrolls ChooseWorkActivity's choosework_horizontalscroll
 * to its right end; any other message code goes only to the base Handler.
 */
package com.midavik.android.m.me;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

class WorkScrollHandler extends Handler {
    final ChooseWorkActivity activity;
    WorkScrollHandler(ChooseWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ChooseWorkActivity.CHOOSEWORK) {
            activity.choosework_horizontalscroll.fullScroll(ScrollView.FOCUS_RIGHT);
        }
        super.handleMessage(msg);
    }
}
