/*
 * Checks the birth month picked on a two-wheel picker against the work-start month already shown.
 * Unless the pick is refused, it writes the year and month labels into the birth field.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;

import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class BirthWheelOkListener implements OnDoubleWheelOkClickListener {
    private final MineResumeBaseEditActivity activity;

    BirthWheelOkListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleWheelOkClick(int id1, String item1, int id2, String item2) {
        // When no work time has been entered there is nothing to compare against, so the pick is
        // accepted directly.
        if (!TextUtils.isEmpty(activity.mine_resume_base_edit_worktime_choice.getText())) {
            String birth = activity.mine_resume_base_edit_worktime_choice.getText().toString();
            birth = birth.replace("年", "");
            birth = birth.replace("月", "");

            // Example: items "1990年" and "05月" give "199005", which has the same yyyyMM shape as
            // the stripped work-time text.
            String tempTime = item1.replace("年", "") + item2.replace("月", "");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM", Locale.CHINA);
            try {
                long time1 = formatter.parse(birth).getTime();
                long time2 = formatter.parse(tempTime).getTime();

                // A birth month equal to or later than the work-start month is refused with a
                // toast, and the birth field keeps its old text.
                if (time2 >= time1) {
                    ToastUtil.showShortToast(activity, "参加工作时间 不能早于 出生时间");
                    return;
                }

            } catch (ParseException e) {
                // If either string fails to parse, the stack trace is printed and execution falls
                // through, so the pick is still written below.
                e.printStackTrace();
            }

        }
        // The raw wheel labels are joined as they are, so the field keeps the year and month
        // characters that the comparisons strip again.
        activity.mine_resume_base_edit_birth_choice.setText(String.format("%s", item1 + item2));
    }
}
