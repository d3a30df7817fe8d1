/*
 * Mirrors the start-date listener for the end date. The joined wheel labels form the candidate end
 * date, which is checked against the start-date text already on screen. Only a passing check
 * updates the end field; otherwise a toast is shown.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class MineResumePracticeExperienceLastDateWheelListener implements OnDoubleWheelOkClickListener {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperienceLastDateWheelListener(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDoubleWheelOkClick(int position_1, String status_1, int position_2, String status_2) {
        String lastDate = status_1 + status_2 ;
        boolean isResultRight = DateTimeUtil.checkStartEndDate(activity.mine_resume_experience_work_first_TV.getText().toString(),
                lastDate, true, true);
        if(isResultRight){
            activity.mine_resume_experience_work_last_TV.setText(lastDate);
        }else{
            // Same message as the start-date listener, because both checks guard the same ordering
            // of the two dates.
            ToastUtil.showShortToast(activity, "离职时间不得早于入职时间");
        }
    }
}
