/*
 * Click handler that reads the activity's stored area names and opens a three-level area wheel
 * titled with them.
 */
package com.midavik.android.b.job;

import android.view.View;

import com.midavik.android.common.utils.BussinessDialogUtil;

/**
 * Opens the area wheel of {@link WorkAreaActivity}, preset with the chosen area names.
 */
class WorkAreaAreaClickListener implements View.OnClickListener {

    final WorkAreaActivity activity;

    WorkAreaAreaClickListener(WorkAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String aid = "";
        String bid = "";
        String cid = "";
        // Any names array that is not exactly three long leaves all three presets empty. The
        // presets are names, not ids.
        if (activity.names != null && activity.names.length == 3) {
            aid = activity.names[0];
            bid = activity.names[1];
            cid = activity.names[2];
        }
        // The OK listener gets this listener so it can reach the same activity.
        BussinessDialogUtil.areaNewWheel(activity, "工作区域", aid, bid, cid,
                new WorkAreaAreaWheelOkListener(this));
    }
}
