/*
 * Handles the degree wheel's OK by showing the picked label and storing its id in degree. For "高中"
 * or "初中" it greys out and hides the major and place rows and blanks major, its field and
 * degreeName; any other label re-enables and shows them.
 */
package com.midavik.android.m.me.cv;

import android.graphics.Color;
import android.view.View;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

class CreateResumeDegreeWheelListener implements OnSingleWheelWithIdOkClickListener {
    final CreateResumeForJobInfoActivity activity;

    CreateResumeDegreeWheelListener(CreateResumeForJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleWheelOkClick(int position, String item, int degreeid) {
        activity.educational_history_TV.setText(item);
        activity.degree = degreeid;
        //如果是学历要求是高中... 那么专业就不显示并且情况EditText中的数据
        if ("高中".equals(item) || "初中".equals(item)) {
            activity.create_resume_for_prof_TV.setTextColor(Color.rgb(179, 179, 179));
            // Making the field unfocusable stops typing into a major that is hidden.
            activity.major_et.setFocusable(false);
            //专业
            activity.create_resume_for_prof_LL.setVisibility(View.GONE);
            activity.create_resume_for_place_LL.setVisibility(View.GONE);
            activity.major_et.setText("");
            activity.major = "";//这里也需要赋值
            activity.major_et.setHint("不必填写");
            // Only this branch clears degreeName; the other branch leaves it as it was.
            activity.degreeName = "";
        } else {
            activity.create_resume_for_prof_TV.setTextColor(Color.rgb(85, 85, 85));
            activity.major_et.setFocusable(true);
            // Touch-mode focus is restored too, because setFocusable(false) in the other branch
            // also turns it off.
            activity.major_et.setFocusableInTouchMode(true);
            activity.create_resume_for_prof_LL.setVisibility(View.VISIBLE);
            activity.create_resume_for_place_LL.setVisibility(View.VISIBLE);
            // Moves the cursor to the major field so it can be typed next.
            activity.major_et.requestFocus();
            activity.major_et.setHint("填写专业");
        }
    }
}
