/*
 * Does for the end date what the start-date listener does for the start date. The picked value
 * goes to the date check as its second argument, with the current start-date text as the first,
 * and is shown only if accepted.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class LastDateWheelListener implements OnDoubleWheelOkClickListener {
    final MineResumeWorkExperienceActivity owner;

    LastDateWheelListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDoubleWheelOkClick(int selectedIndexLeft, String left, int selectedIndexRight, String right) {
        String result = left + right;
        boolean isBigger = DateTimeUtil.checkStartEndDate(
                owner.mine_resume_work_first_TV.getText().toString(),
                result,
                true, true);
        if (isBigger) {
            owner.mine_resume_work_last_TV.setText(result);
        } else {
            // A rejected pick leaves the end-date view unchanged after the toast.
            ToastUtil.showShortToast(owner, "入职时间不能早于离职时间");
        }
    }
}
