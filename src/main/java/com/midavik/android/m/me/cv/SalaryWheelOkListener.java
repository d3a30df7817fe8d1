/*
 * Salary wheel confirm handler: shows the chosen salary in dark grey, then shows the face-discuss
 * salary row and hides the no-salary row, so the negotiable option becomes visible once a salary
 * is picked.
 */
package com.midavik.android.m.me.cv;

import android.graphics.Color;
import android.view.View;

import com.midavik.android.m.listener.OnSingleWheelOkClickListener;

class SalaryWheelOkListener implements OnSingleWheelOkClickListener {
	final MineResumeJobIntensionActivity acticity;

	SalaryWheelOkListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	public void onSingleWheelOkClick(int itemIndex, String name) {
		acticity.job_intension_salary_TV.setText(name);
		acticity.job_intension_salary_TV.setTextColor(Color.parseColor("#FF555555"));
		acticity.job_intension_face_discuss_salary_ll.setVisibility(View.VISIBLE);
		acticity.job_intension_salary_none_LL.setVisibility(View.GONE);
	}
}
