/*
 * Receives the two-wheel picker result for the project end date. It writes the date into tvTime
 * only if it does not come before the start date already shown in the activity.
 */
package com.midavik.android.m.me.cv;

import android.widget.TextView;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class EndTimePickListener implements OnDoubleWheelOkClickListener {
    final MineResumeProjectExperienceActivity activity;
    final TextView tvTime;

    EndTimePickListener(MineResumeProjectExperienceActivity activity, TextView tvTime) {
        this.activity = activity;
        this.tvTime = tvTime;
    }

    @Override
    public void onDoubleWheelOkClick(int position1, String date1, int position2, String date2) {
        String startTime = activity.tvStartTime.getText().toString();
        // An empty start field skips the check, so any end date is accepted before a start is
        // picked. Otherwise the joined wheel strings date1 + date2 are checked against the start
        // text, and a rejected pick leaves tvTime unchanged.
        if (startTime.length() != 0 && !DateTimeUtil.checkStartEndDate(startTime, date1 + date2, true, true)) {
            ToastUtil.showShortToast(activity, "结束日期不得早于开始日期");
        } else {
            tvTime.setText(String.format("%s", date1 + date2));
        }
    }
}
