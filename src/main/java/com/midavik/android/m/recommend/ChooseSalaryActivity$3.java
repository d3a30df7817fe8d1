/*
 * Reacts to each move of the salary seek bar. It rewrites the range label and stores the range in
 * whole units as "min,max" in the activity's salary field. It then syncs the highlighted preset in
 * the grid and saves the raw progress values for later restoring.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.model.NewSalaryModel;
import com.midavik.android.common.widget.DoubleSalarySeekBar;

class ChooseSalaryActivity$3 implements DoubleSalarySeekBar.OnSeekBarChangeListener {
    final ChooseSalaryActivity activity;

    ChooseSalaryActivity$3(ChooseSalaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int low, int high, double mProgressLow, double mProgressHigh) {
        // 0 and 100 act as open ends. Low 0 with high 100 reads as unrestricted, low 0 with high
        // 20 shows only the upper bound, and low 30 with high 100 shows only the lower bound.
        if (low == 0 && high == 100) {
            this.activity.tvDes.setText("月薪范围(不限)");
        } else if (low == 0) {
            this.activity.tvDes.setText("月薪范围(" + high + "K及以下)");
        } else if (high == 100) {
            this.activity.tvDes.setText("月薪范围(" + low + "K及以上)");
        } else {
            this.activity.tvDes.setText("月薪范围(" + low + "K-" + high + "K)");
        }
        this.activity.salary = (low * 1000) + "," + (high * 1000);
        // The position starts at -1, so a range with no exact preset passes -1 to the adapter. For
        // example, low 3 and high 7 store "3000,7000" and stay at -1 unless an item has exactly
        // those bounds.
        int position = -1;
        for (NewSalaryModel.NewSalaryItem item : this.activity.newSalaryItems) {
            if (low * 1000 == item.minSalary && high * 1000 == item.maxSalary) {
                position = this.activity.newSalaryItems.indexOf(item);
            }
        }
        // Only a change is forwarded, so dragging within the same preset does not update the
        // adapter again.
        if (this.activity.lastPosition != position) {
            this.activity.lastPosition = position;
            this.activity.chooseSalaryAdapter.setClickItem(this.activity.lastPosition);
        }
        this.activity.mProgressHigh = mProgressHigh;
        this.activity.mProgressLow = mProgressLow;
    }
}
