/*
 * Restores the salary picker from a saved range. It parses the activity's intentSalary, seeds the
 * seek bar with the progress values saved through SPUtil, and highlights the matching preset in
 * the grid adapter. The position found here is stored in lastPosition, which the seek bar listener
 * and the other runnables also read and write.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.model.NewSalaryModel;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;

class ChooseSalaryActivity$1 implements Runnable {
    final ChooseSalaryActivity activity;

    ChooseSalaryActivity$1(ChooseSalaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // intentSalary holds "min,max"; the seek bar works in thousands
        int low = Integer.parseInt(this.activity.intentSalary.split(",")[0]) / 1000;
        int high = Integer.parseInt(this.activity.intentSalary.split(",")[1]) / 1000;
        // The saved progress values come back as strings; one that is not numeric makes
        // parseDouble throw before the seek bar is touched.
        double lowProgress = Double.parseDouble(SPUtil.getLowProgress());
        double highProgress = Double.parseDouble(SPUtil.getHighProgress());
        LogUtil.i("lz", "lowhigh+" + lowProgress + "::" + highProgress);
        this.activity.salarySeekBar.setInitProgress(lowProgress, highProgress, new double[]{low, high});
        for (NewSalaryModel.NewSalaryItem item : this.activity.newSalaryItems) {
            // Multiplying back restores whole units. For example, "5000,8000" gives low 5 and high
            // 8, which matches an item with minSalary 5000 and maxSalary 8000. A bound such as
            // 5500 becomes 5 and then 5000, so it never matches.
            if (low * 1000 == item.minSalary && high * 1000 == item.maxSalary) {
                this.activity.lastPosition = this.activity.newSalaryItems.indexOf(item);
            }
        }
        // lastPosition is not reset before the loop, so when nothing matches it keeps whatever
        // value it already had.
        if (this.activity.lastPosition != -1) {
            this.activity.chooseSalaryAdapter.setClickItem(this.activity.lastPosition);
        }
    }
}
