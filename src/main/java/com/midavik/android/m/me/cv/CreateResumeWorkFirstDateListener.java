/*
 * Start-date wheel listener that joins the two wheel labels into a date string. It keeps the date
 * only if DateTimeUtil.checkStartEndDate accepts it against the end date on screen.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class CreateResumeWorkFirstDateListener implements OnDoubleWheelOkClickListener {
    final CreateResumeForJobInfoActivity activity;

    CreateResumeWorkFirstDateListener(CreateResumeForJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleWheelOkClick(int position, String item, int indexSecond, String secondItem) {
        String date = item + secondItem;
        // The new value is the start argument and the displayed end date is the end; on rejection
        // the old start text stays and a toast is shown.
        if (DateTimeUtil.checkStartEndDate(date, activity.work_last_TV.getText().toString(), true, true)) {
            activity.work_first_TV.setText(date);
        } else {
            ToastUtil.showShortToast(activity, "入职时间不能晚于离职时间");
        }
    }
}
