/*
 * Receives the two-wheel picker result for the project start date. It writes the date into tvTime
 * only when it is not after the end date shown in activity.tvEndTime.
 */
package com.midavik.android.m.me.cv;

import android.widget.TextView;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class StartTimePickListener implements OnDoubleWheelOkClickListener {
    final MineResumeProjectExperienceActivity activity;
    final TextView tvTime;

    StartTimePickListener(MineResumeProjectExperienceActivity activity,TextView tvTime) {
        this.activity = activity;
        this.tvTime = tvTime;
    }

    @Override
    public void onDoubleWheelOkClick(int position1, String date1, int position2, String date2) {
        String endTime = activity.tvEndTime.getText().toString();
        // With no end date yet, any start is accepted. Otherwise date1 + date2 is passed first and
        // the end text second to checkStartEndDate, the reverse of EndTimePickListener's argument
        // order, and a rejected pick leaves tvTime as it was.
        if (endTime.length() != 0 && !DateTimeUtil.checkStartEndDate(date1 + date2, endTime, true, true)) {
            ToastUtil.showShortToast(activity, "开始日期不得晚于结束日期");
        } else {
            tvTime.setText(String.format("%s", date1 + date2));
        }
    }
}
