/*
 * Wheel-picker confirm handler that writes the chosen company name into the job-intension screen's
 * company field and turns that text dark grey; the index and id are not stored.
 */
package com.midavik.android.m.me.cv;

import android.graphics.Color;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

class CompanyWheelOkListener implements OnSingleWheelWithIdOkClickListener {
	final MineResumeJobIntensionActivity acticity;

	CompanyWheelOkListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	public void onSingleWheelOkClick(int itemIndex, String name, int itemId) {
		acticity.job_intension_company_TV.setText(name);
		acticity.job_intension_company_TV.setTextColor(Color.parseColor("#FF555555"));
	}
}
