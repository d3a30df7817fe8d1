/*
 * Handles the OK button of the year-month wheel for the work-start date, the mirror of the
 * birth-date picker. The birthday field is read as it stands, and the new work date is written
 * only if the date check accepts the pair.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class CreateResumePersonalInfoActivity$13 implements OnDoubleWheelOkClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$13(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleWheelOkClick(int yearIndex, String year, int monthIndex, String month) {
        String birthDayString = this.activity.createresume_brithday_tv.getText().toString();
        String workDayString = year + month;
        if (DateTimeUtil.checkBirthWorkDate(birthDayString, workDayString, true)) {
            this.activity.createresume_worktime_tv.setText(workDayString);
        } else {
            // On rejection the work-start field keeps its previous value, and, unlike the
            // birth-date picker, this one shows a short toast instead of a long one.
            ToastUtil.showShortToast(this.activity, "参加工作时间不能早于出生年月");
        }
    }
}
