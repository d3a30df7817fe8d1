package com.android.gmacs.activity;

import com.common.gmacs.core.MessageManager;
import com.common.gmacs.utils.GLog;

/**
 * Callback for marking the talk as read; it only logs the error code and message, with no retry
 * and no change to the screen.
 */
class GmacsChatActivity$8 implements MessageManager.ActionCb {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$8(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void done(int errorCode, String errorMessage) {
        GLog.d(this.chatActivity.TAG, "updateTalkRead Message.ActionCb.errorCode=" + errorCode + ",Message.ActionCb.errorMessage=" + errorMessage);
    }
}
