/*
 * Runnable that holds the activity, but its run body is empty, so running it changes no state and
 * calls nothing.
 */
package com.midavik.android.b.resumepoint;

class ResumePointMainActivity$2 implements Runnable {
    final ResumePointMainActivity activity;

    ResumePointMainActivity$2(ResumePointMainActivity resumePointMainActivity) {
        this.activity = resumePointMainActivity;
    }

    @Override
    public void run() {
    }
}
