package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

/**
 * Mirror of the birthday handler. The new work date is checked against the current birthday label
 * and is kept only if the check passes.
 */
class CreateResumePersonalInfoActivity$13 implements OnDoubleWheelOkClickListener {
    final CreateResumePersonalInfoActivity this$0;

    CreateResumePersonalInfoActivity$13(CreateResumePersonalInfoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDoubleWheelOkClick(int yearIndex, String year, int monthIndex, String month) {
        String birthDayString = this.this$0.createresume_brithday_tv.getText().toString();
        String workDayString = year + month;
        if (DateTimeUtil.checkBirthWorkDate(birthDayString, workDayString, true)) {
            this.this$0.createresume_worktime_tv.setText(workDayString);
        } else {
            // Same message as the birthday picker, but shown as a short toast instead of a long
            // one.
            ToastUtil.showShortToast(this.this$0, "参加工作时间不能早于出生年月");
        }
    }
}
