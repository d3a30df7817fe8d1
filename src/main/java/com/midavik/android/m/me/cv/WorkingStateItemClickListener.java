/*
 * List item handler that shows the workingStateLists entry at the tapped index in the
 * working-state field and turns it dark grey; the index must lie within that list.
 */
package com.midavik.android.m.me.cv;

import android.graphics.Color;

import com.midavik.android.m.listener.OnItemClickListener;

class WorkingStateItemClickListener implements OnItemClickListener {
	final MineResumeJobIntensionActivity acticity;

	WorkingStateItemClickListener(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	public void onItemClick(int itemIndex) {
		acticity.job_intension_working_nature_TV.setText(acticity.workingStateLists.get(itemIndex));
		acticity.job_intension_working_nature_TV.setTextColor(Color.parseColor("#FF555555"));
	}
}
