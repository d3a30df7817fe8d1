/*
 * Receives the post-job settings result for ChooseCommunicateJobActivity. When posting is allowed,
 * it opens PostJobFirstActivity with the prepared data under the key PreparePostJson; otherwise it
 * shows the no-post-job dialog.
 */
package com.midavik.android.b.message;

import android.content.Intent;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.json.PreparePostJobJson;

class ChooseCommunicateJobActivity$6 implements PostJobSettingPersenter.PostJobListener {
    final ChooseCommunicateJobActivity activity;

    ChooseCommunicateJobActivity$6(ChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okPostJob(PreparePostJobJson preparePostJobJson) {
        Intent intent = new Intent(activity, PostJobFirstActivity.class);
        intent.putExtra("PreparePostJson", preparePostJobJson);
        activity.startActivity(intent);
    }

    @Override
    public void noPostJob() {
        // All five text arguments are passed empty.
        DialogUtil.showNoPostJob(activity, "", "", "", "", "");
    }
}
