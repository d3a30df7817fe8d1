/*
 * Receives the result of the post-job setting check that the $4 click listener starts. On
 * okPostJob it starts PostJobFirstActivity and hands it the returned PreparePostJobJson; on
 * noPostJob it shows the no-post-job dialog over the same activity.
 */
package com.midavik.android.b.resumepoint;

import android.content.Intent;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.json.PreparePostJobJson;

class ResumePointMainActivity$4$1 implements PostJobSettingPersenter.PostJobListener {
    final ResumePointMainActivity$4 clickListener;

    ResumePointMainActivity$4$1(ResumePointMainActivity$4 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void okPostJob(PreparePostJobJson json) {
        Intent intent = new Intent(this.clickListener.activity, PostJobFirstActivity.class);
        // The receiving activity has to read the extra under exactly this key, "PreparePostJson".
        intent.putExtra("PreparePostJson", json);
        this.clickListener.activity.startActivity(intent);
    }

    @Override
    public void noPostJob() {
        DialogUtil.showNoPostJob(this.clickListener.activity, "", "", "", "", "");
    }
}
