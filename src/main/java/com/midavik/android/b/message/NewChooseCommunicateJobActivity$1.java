/*
 * Logs the "chatpost"/"publish" event on every click, then asks the activity to fetch post-job
 * settings unless DoubleClickUtil reports a fast repeat click.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.LegoUtil;

class NewChooseCommunicateJobActivity$1 implements View.OnClickListener {
    final NewChooseCommunicateJobActivity activity;

    NewChooseCommunicateJobActivity$1(NewChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LegoUtil.writeClientLog("chatpost", "publish");
        if (!DoubleClickUtil.isFastMiniDoubleClick()) {
            this.activity.getPostJobSetting();
        }

    }
}
