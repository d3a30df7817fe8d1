/*
 * Two-wheel confirm handler that writes province and city, joined by one space, into the location
 * field, e.g. "Hubei" and "Wuhan" give "Hubei Wuhan"; the text color is left as is.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnDoubleWheelWithIdOkClickListener;

class LocationWheelOkListener implements OnDoubleWheelWithIdOkClickListener {
	final MineResumeJobIntensionActivity acticity;

	LocationWheelOkListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	public void onDoubleWheelOkClick(int provinceIndex, String province, int cityIndex, String city, int position) {
		acticity.job_intension_location_TV.setText(String.format("%s", (province + " " + city)));
	}
}
