/*
 * Click handler for the OK button. Its Butter Knife DebouncingOnClickListener base drops rapid
 * repeat clicks and hands the view to the same onClick the cancel button uses.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseSalaryActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final ChooseSalaryActivity_ViewBinding binding;
    final ChooseSalaryActivity target;

    ChooseSalaryActivity_ViewBinding$2(ChooseSalaryActivity_ViewBinding binding, ChooseSalaryActivity chooseSalaryActivity) {
        this.binding = binding;
        this.target = chooseSalaryActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
