/*
 * Handles the OK button of the year-month wheel for the birth date. It joins the two chosen
 * strings and writes them into the birthday field only when the date check accepts them against
 * what the work-start field currently shows.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class CreateResumePersonalInfoActivity$11 implements OnDoubleWheelOkClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$11(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleWheelOkClick(int yearIndex, String year, int monthIndex, String month) {
        // Year and month are joined with nothing between them. If the check rejects the result,
        // the old birthday stays in place and a long error toast appears.
        String brithDateString = year + month;
        String workDateString = this.activity.createresume_worktime_tv.getText().toString();
        if (DateTimeUtil.checkBirthWorkDate(brithDateString, workDateString, true)) {
            this.activity.createresume_brithday_tv.setText(brithDateString);
        } else {
            ToastUtil.showLongToast(this.activity, "参加工作时间不能早于出生年月");
        }
    }
}
