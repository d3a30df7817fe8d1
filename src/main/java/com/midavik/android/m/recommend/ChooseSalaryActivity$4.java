package com.midavik.android.m.recommend;

/**
 * Re-applies the grid highlight at lastPosition when run.
 */
class ChooseSalaryActivity$4 implements Runnable {
    final ChooseSalaryActivity this$0;

    ChooseSalaryActivity$4(ChooseSalaryActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.chooseSalaryAdapter.setClickItem(this.this$0.lastPosition);
    }
}
