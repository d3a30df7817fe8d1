/*
 * Receives the result of the post-job settings check. On success it starts PostJobFirstActivity
 * and passes along the returned PreparePostJobJson under the extra key "PreparePostJson".
 * Otherwise it shows the no-post-job dialog over the activity.
 */
package com.midavik.android.b.me;

import android.content.Intent;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.json.PreparePostJobJson;

class JobManagePostJobListener implements PostJobSettingPersenter.PostJobListener {
    final JobManageActivity activity;

    JobManagePostJobListener(JobManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okPostJob(PreparePostJobJson preparePost)
    {
        Intent intent = new Intent(this.activity, PostJobFirstActivity.class);
        intent.putExtra("PreparePostJson", preparePost);
        // A plain start rather than a start for result, so the activity gets nothing back when
        // that screen closes.
        activity.startActivity(intent);
    }

    @Override
    public void noPostJob()
    {
        DialogUtil.showNoPostJob(activity, "", "", "", "", "");
    }
}
