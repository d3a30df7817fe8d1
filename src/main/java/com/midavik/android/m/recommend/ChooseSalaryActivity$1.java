package com.midavik.android.m.recommend;

import com.midavik.android.common.model.NewSalaryModel;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;

/**
 * Restores a saved salary range. The seek bar is placed from the stored progress values, and the
 * grid item whose bounds match exactly is highlighted.
 */
class ChooseSalaryActivity$1 implements Runnable {
    final ChooseSalaryActivity this$0;

    ChooseSalaryActivity$1(ChooseSalaryActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // intentSalary holds "min,max"; the seek bar works in thousands
        int low = Integer.parseInt(this.this$0.intentSalary.split(",")[0]) / 1000;
        int high = Integer.parseInt(this.this$0.intentSalary.split(",")[1]) / 1000;
        double lowProgress = Double.parseDouble(SPUtil.getLowProgress());
        double highProgress = Double.parseDouble(SPUtil.getHighProgress());
        LogUtil.i("lz", "lowhigh+" + lowProgress + "::" + highProgress);
        this.this$0.salarySeekBar.setInitProgress(lowProgress, highProgress, new double[]{low, high});
        // Division truncates, so "4500,8000" becomes 4 and 8 and matches only an item with bounds
        // 4000 and 8000. If several items match, the last one wins.
        for (NewSalaryModel.NewSalaryItem item : this.this$0.newSalaryItems) {
            if (low * 1000 == item.minSalary && high * 1000 == item.maxSalary) {
                this.this$0.lastPosition = this.this$0.newSalaryItems.indexOf(item);
            }
        }
        // When nothing matches, lastPosition keeps its earlier value. -1 skips the highlight.
        if (this.this$0.lastPosition != -1) {
            this.this$0.chooseSalaryAdapter.setClickItem(this.this$0.lastPosition);
        }
    }
}
