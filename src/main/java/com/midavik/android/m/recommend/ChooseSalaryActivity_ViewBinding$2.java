package com.midavik.android.m.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards OK-button clicks to the activity. The debouncing base drops a click that follows
 * another in the same frame.
 */
class ChooseSalaryActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final ChooseSalaryActivity_ViewBinding this$0;
    final ChooseSalaryActivity val$target;

    ChooseSalaryActivity_ViewBinding$2(ChooseSalaryActivity_ViewBinding this$0, ChooseSalaryActivity chooseSalaryActivity) {
        this.this$0 = this$0;
        this.val$target = chooseSalaryActivity;
    }

    @Override
    public void doClick(View p0) {
        this.val$target.onClick(p0);
    }
}
