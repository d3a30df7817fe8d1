/*
 * Passes the name confirmed in a text dialog straight to the activity's requestUpdateResumeName.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnTextConfirmListener;

class ResumeNameConfirmListener implements OnTextConfirmListener {
    final MineResumeFileEditActivity activity;

    ResumeNameConfirmListener(MineResumeFileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextConfirm(String resumeName) {
        activity.requestUpdateResumeName(resumeName);
    }
}
