/*
 * Writes a client log entry when a touch on the view ends.
 */
package com.midavik.android.b.job;

import android.view.MotionEvent;
import android.view.View;

import com.midavik.android.common.utils.LegoUtil;

class PostJobSuccessTouchListener implements View.OnTouchListener {
    final PostJobSuccessActivity activity;

    PostJobSuccessTouchListener(PostJobSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LegoUtil.writeClientLog("postsucc", "400phone");
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
