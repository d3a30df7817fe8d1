package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;

/**
 * Click handler that logs the "chatpost"/"back" event and then finishes the owning activity,
 * closing its screen.
 */
class NewChooseCommunicateJobActivity$3 implements View.OnClickListener {
    final NewChooseCommunicateJobActivity activity;

    NewChooseCommunicateJobActivity$3(NewChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LegoUtil.writeClientLog("chatpost", "back");
        this.activity.finish();
    }
}
