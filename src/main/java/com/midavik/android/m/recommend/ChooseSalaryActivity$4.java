/*
 * Re-applies the activity's lastPosition as the highlighted item of the salary grid adapter,
 * passing -1 through when no preset matched.
 */
package com.midavik.android.m.recommend;

class ChooseSalaryActivity$4 implements Runnable {
    final ChooseSalaryActivity activity;

    ChooseSalaryActivity$4(ChooseSalaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.chooseSalaryAdapter.setClickItem(this.activity.lastPosition);
    }
}
