/*
 * Receives the outcome of the post-job settings request on behalf of the activity. On success, it
 * opens PostJobFirstActivity and passes the prepared JSON as an extra. Otherwise, it shows the
 * no-post-job dialog with every text argument left empty.
 */
package com.midavik.android.b.message;

import android.content.Intent;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.json.PreparePostJobJson;

class NewChooseCommunicateJobActivity$4 implements PostJobSettingPersenter.PostJobListener {
    final NewChooseCommunicateJobActivity activity;

    NewChooseCommunicateJobActivity$4(NewChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okPostJob(PreparePostJobJson json) {
        Intent intent = new Intent(this.activity, PostJobFirstActivity.class);
        // The receiving screen looks up the prepared data under this key.
        intent.putExtra("PreparePostJson", json);
        this.activity.startActivity(intent);
    }

    @Override
    public void noPostJob() {
        DialogUtil.showNoPostJob(this.activity, "", "", "", "", "");
    }
}
