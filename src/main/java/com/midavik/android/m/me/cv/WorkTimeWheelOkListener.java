/*
 * Checks the work-start month picked on a two-wheel picker against the birth month already shown.
 * Unless the pick is refused, it writes the year and month labels into the work-time field.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;

import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class WorkTimeWheelOkListener implements OnDoubleWheelOkClickListener {
    private final MineResumeBaseEditActivity activity;

    WorkTimeWheelOkListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleWheelOkClick(int id1, String item1, int id2, String item2) {
        // When no birth date has been entered, the check is skipped and the pick is accepted.
        if (!TextUtils.isEmpty(activity.mine_resume_base_edit_birth_choice.getText())) {
            String tempTime = activity.mine_resume_base_edit_birth_choice.getText().toString();
            tempTime = tempTime.replace("年", "");
            tempTime = tempTime.replace("月", "");

            // Example: items "2012年" and "07月" give "201207", which matches the stripped birth
            // text in yyyyMM form.
            String time = item1.replace("年", "") + item2.replace("月", "");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM", Locale.CHINA);
            try {
                long time1 = formatter.parse(tempTime).getTime();
                long time2 = formatter.parse(time).getTime();

                // Equal months are refused too: with a birth of 199005 and a work start of 199005,
                // the toast is shown and the field is left unchanged.
                if (time1 >= time2) {
                    ToastUtil.showShortToast(activity, "参加工作时间 不能早于 出生时间");
                    return;
                }

            } catch (ParseException e) {
                // If either string fails to parse, only the trace is printed, and the pick is
                // still written below.
                e.printStackTrace();
            }

        }
        // The labels are stored with their year and month characters, which the birth listener
        // strips before it compares.
        activity.mine_resume_base_edit_worktime_choice.setText(String.format("%s", item1 + item2));
    }
}
