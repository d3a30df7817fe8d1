/*
 * A deferred task that opens CommonChooseActivity in the SHOW_B_JOB style, seeded with data built
 * from a cid, and waits for its result.
 */
package com.midavik.android.b.logic.jobedit;

import android.content.Intent;

import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.creater.DataCreateFactory;

class JobEditActivity$19 implements Runnable {
    final JobEditActivity activity;
    /**
     * The cid is captured once at construction, so the task uses this value even if the activity's
     * data changes before run() is called.
     */
    final String cid;

    JobEditActivity$19(JobEditActivity jobEditActivity, String cid) {
        this.activity = jobEditActivity;
        this.cid = cid;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, CommonChooseActivity.class);
        intent.putExtra("third", DataCreateFactory.createData(CommonChooseActivity.ShowStyle.SHOW_B_JOB, this.cid));
        intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_JOB);
        // Request code 1 is the value the activity's result handling must match to receive the
        // chosen item.
        this.activity.startActivityForResult(intent, 1);
    }
}
