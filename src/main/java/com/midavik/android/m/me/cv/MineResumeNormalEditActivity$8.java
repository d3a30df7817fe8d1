/*
 * Forwards the text confirmed in a name dialog to the activity's requestUpdateResumeName, with no
 * check of its own.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnTextConfirmListener;

    class MineResumeNormalEditActivity$8 implements OnTextConfirmListener {
        final MineResumeNormalEditActivity activity;

        MineResumeNormalEditActivity$8( MineResumeNormalEditActivity activity) {
            this.activity = activity;
        }

        public void onTextConfirm(String resumeName) {
            this.activity.requestUpdateResumeName(resumeName);
        }
    }
