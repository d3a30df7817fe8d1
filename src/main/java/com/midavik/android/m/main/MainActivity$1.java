/*
 * Runnable that captures an activity and a message count when built and, when run, hands that
 * count to the activity's mainTabAdapter.
 */
package com.midavik.android.m.main;

class MainActivity$1 implements Runnable {
    final MainActivity activity;
    final int msgCount;

    MainActivity$1(MainActivity activity, int val) {
        this.activity = activity;
        this.msgCount = val;
    }

    @Override
    public void run() {
        this.activity.mainTabAdapter.setMsgCount(this.msgCount);
    }
}
