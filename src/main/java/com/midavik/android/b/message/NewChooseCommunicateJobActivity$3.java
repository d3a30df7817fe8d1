package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;

/**
 * Back click. It logs "back" first, then closes the activity.
 */
class NewChooseCommunicateJobActivity$3 implements View.OnClickListener {
    final NewChooseCommunicateJobActivity this$0;

    NewChooseCommunicateJobActivity$3(NewChooseCommunicateJobActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        LegoUtil.writeClientLog("chatpost", "back");
        this.this$0.finish();
    }
}
