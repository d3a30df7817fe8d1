/*
 * Applies the start date picked on a two-wheel picker, but only if it still fits the end date
 * already shown. The two wheel labels are joined into one date string and checked against the
 * end-date text. If the check fails, the field keeps its value and a toast is shown.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class MineResumePracticeExperienceFirstDateWheelListener implements OnDoubleWheelOkClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperienceFirstDateWheelListener(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDoubleWheelOkClick(int position_1, String status_1, int position_2, String status_2) {
        String firstDate = status_1 + status_2 ;
        boolean isResultRight = DateTimeUtil.checkStartEndDate(firstDate,
                activity.mine_resume_experience_work_last_TV.getText().toString(), true, true);
        if(isResultRight){
            activity.mine_resume_experience_work_first_TV.setText(firstDate);
        }else{
            ToastUtil.showShortToast(activity, "离职时间不得早于入职时间");
        }
    }
}
