/*
 * End-date wheel listener that joins the two wheel labels into a date string. It keeps the date
 * only if DateTimeUtil.checkStartEndDate accepts it against the start date on screen.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class CreateResumeWorkLastDateListener implements OnDoubleWheelOkClickListener {
    final CreateResumeForJobInfoActivity activity;

    CreateResumeWorkLastDateListener(CreateResumeForJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleWheelOkClick(int position, String item, int indexSecond, String secondItem) {
        String date = item + secondItem;
        // The displayed start date is the start argument and the new value is the end; on
        // rejection the old end text stays and a toast is shown.
        if (DateTimeUtil.checkStartEndDate(activity.work_first_TV.getText().toString(), date, true, true)) {
            activity.work_last_TV.setText(date);
        } else {
            ToastUtil.showShortToast(activity, "离职时间不能早于入职时间");
        }
    }
}
