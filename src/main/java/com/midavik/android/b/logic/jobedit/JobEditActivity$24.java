/*
 * A CompanyEditViewContainer whose success callback copies the entered text into the job subscript
 * view and into jobEditModel.jobSubscript.
 */
package com.midavik.android.b.logic.jobedit;

import android.content.Context;

import com.midavik.android.b.logic.companyinfo.CompanyEditViewContainer;

class JobEditActivity$24 extends CompanyEditViewContainer {
    final JobEditActivity activity;

    JobEditActivity$24(JobEditActivity jobEditActivity, Context context, String text, int i) {
        // The context, text and int go straight to the parent; only the activity reference is kept
        // here.
        super(context, text, i);
        this.activity = jobEditActivity;
    }

    @Override
    public void success(String jobSubscript) {
        // The view and the model receive the same string, so they agree after each success call.
        this.activity.jobEdit_jobsubscript_tv.setText(jobSubscript);
        this.activity.jobEditModel.jobSubscript = jobSubscript;
    }
}
