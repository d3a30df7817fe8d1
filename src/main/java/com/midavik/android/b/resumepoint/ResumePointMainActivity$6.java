/*
 * Runnable that starts a refresh on the activity's rpmainPtr frame through autoRefresh(true),
 * without the user pulling down.
 */
package com.midavik.android.b.resumepoint;

class ResumePointMainActivity$6 implements Runnable {
    final ResumePointMainActivity activity;

    ResumePointMainActivity$6(ResumePointMainActivity resumePointMainActivity) {
        this.activity = resumePointMainActivity;
    }

    @Override
    public void run() {
        this.activity.rpmainPtr.autoRefresh(true);
    }
}
