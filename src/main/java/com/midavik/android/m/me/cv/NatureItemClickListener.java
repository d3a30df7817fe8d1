/*
 * List item handler that shows the natureLists entry at the tapped index in the job-nature field
 * and turns it dark grey.
 */
package com.midavik.android.m.me.cv;

import android.graphics.Color;

import com.midavik.android.m.listener.OnItemClickListener;

class NatureItemClickListener implements OnItemClickListener {
	final MineResumeJobIntensionActivity acticity;

	NatureItemClickListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	public void onItemClick(int itemIndex) {
		// itemIndex must lie within natureLists, or get throws IndexOutOfBoundsException.
		acticity.job_intension_nature_TV.setText(acticity.natureLists.get(itemIndex));
		acticity.job_intension_nature_TV.setTextColor(Color.parseColor("#FF555555"));
	}
}
