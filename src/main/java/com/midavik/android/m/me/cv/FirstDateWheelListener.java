/*
 * Checks a start date picked on a two-column wheel against the end date shown on the owner. The
 * date is written to the start-date view only if the check passes.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class FirstDateWheelListener implements OnDoubleWheelOkClickListener {
    final MineResumeWorkExperienceActivity owner;

    FirstDateWheelListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDoubleWheelOkClick(int selectedIndexLeft, String left, int selectedIndexRight, String right) {
        // The two column strings are joined without a separator, so any separator has to come from
        // the wheel items themselves.
        String result = left + right;
        boolean isBigger = DateTimeUtil.checkStartEndDate(
                result,
                owner.mine_resume_work_last_TV.getText().toString(),
                true, true);
        if (isBigger) {
            owner.mine_resume_work_first_TV.setText(result);
        } else {
            ToastUtil.showShortToast(owner, "入职时间不能早于离职时间");
        }
    }
}
