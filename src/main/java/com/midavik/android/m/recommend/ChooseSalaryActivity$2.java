/*
 * Resets the salary seek bar to its full span, low 0 and high 100, which the seek bar listener
 * labels as an unrestricted range.
 */
package com.midavik.android.m.recommend;

class ChooseSalaryActivity$2 implements Runnable {
    final ChooseSalaryActivity activity;

    ChooseSalaryActivity$2(ChooseSalaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.salarySeekBar.setLowSalary(0);
        this.activity.salarySeekBar.setHighSalary(100);
    }
}
