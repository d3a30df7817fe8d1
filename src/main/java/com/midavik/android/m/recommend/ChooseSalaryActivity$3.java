package com.midavik.android.m.recommend;

import com.midavik.android.common.model.NewSalaryModel;
import com.midavik.android.common.widget.DoubleSalarySeekBar;

/**
 * Keeps the label, the salary string and the grid highlight in step with the seek bar. low and
 * high are in thousands, and 0 and 100 act as open ends.
 */
class ChooseSalaryActivity$3 implements DoubleSalarySeekBar.OnSeekBarChangeListener {
    final ChooseSalaryActivity this$0;

    ChooseSalaryActivity$3(ChooseSalaryActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onProgressChanged(int low, int high, double mProgressLow, double mProgressHigh) {
        if (low == 0 && high == 100) {
            this.this$0.tvDes.setText("月薪范围(不限)");
        } else if (low == 0) {
            this.this$0.tvDes.setText("月薪范围(" + high + "K及以下)");
        } else if (high == 100) {
            this.this$0.tvDes.setText("月薪范围(" + low + "K及以上)");
        } else {
            this.this$0.tvDes.setText("月薪范围(" + low + "K-" + high + "K)");
        }
        // Stored back in full units, e.g. low 5 and high 10 give "5000,10000".
        this.this$0.salary = (low * 1000) + "," + (high * 1000);
        int position = -1;
        for (NewSalaryModel.NewSalaryItem item : this.this$0.newSalaryItems) {
            if (low * 1000 == item.minSalary && high * 1000 == item.maxSalary) {
                position = this.this$0.newSalaryItems.indexOf(item);
            }
        }
        // position stays -1 when no grid item matches the range. The adapter is told only when the
        // match changes.
        if (this.this$0.lastPosition != position) {
            this.this$0.lastPosition = position;
            this.this$0.chooseSalaryAdapter.setClickItem(this.this$0.lastPosition);
        }
        this.this$0.mProgressHigh = mProgressHigh;
        this.this$0.mProgressLow = mProgressLow;
    }
}
