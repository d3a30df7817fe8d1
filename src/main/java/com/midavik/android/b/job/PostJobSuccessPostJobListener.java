/*
 * Turns the PostJobSettingPersenter outcome into actions on PostJobSuccessActivity: it opens the
 * posting screen when posting is allowed, or logs and shows the no-points dialog when it is not.
 */
package com.midavik.android.b.job;

import android.content.Intent;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.json.PreparePostJobJson;

class PostJobSuccessPostJobListener implements PostJobSettingPersenter.PostJobListener {
    final PostJobSuccessActivity activity;

    PostJobSuccessPostJobListener(PostJobSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okPostJob(PreparePostJobJson json) {
        Intent intent = new Intent(
                activity, PostJobFirstActivity.class);
        // The parsed quota answer goes along under the "PreparePostJson" key, the same key used by
        // the presenter's static path.
        intent.putExtra("PreparePostJson", json);
        activity.startActivity(intent);
        // Finishing this activity takes it off the back stack, so Back from PostJobFirstActivity
        // does not return to it.
        activity.finish();
    }

    @Override
    public void noPostJob() {
        LegoUtil.writeClientLog("postsucc", "nopoint");
        DialogUtil.showNoPostJob(activity,
                "postsucc", "nopoint400", PBIConstant.POSTJOBSUCCESS,
                PBIConstant.POSTJOBSUCCESS_POSTJOB_CANCEL, PBIConstant.POSTJOBSUCCESS_POSTJOB_MOBILE);
    }
}
