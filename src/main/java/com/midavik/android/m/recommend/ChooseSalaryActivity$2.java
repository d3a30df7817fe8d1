package com.midavik.android.m.recommend;

/**
 * Resets the seek bar to its full span, 0 to 100 thousand.
 */
class ChooseSalaryActivity$2 implements Runnable {
    final ChooseSalaryActivity this$0;

    ChooseSalaryActivity$2(ChooseSalaryActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.salarySeekBar.setLowSalary(0);
        this.this$0.salarySeekBar.setHighSalary(100);
    }
}
