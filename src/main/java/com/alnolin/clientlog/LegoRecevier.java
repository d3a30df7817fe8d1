/*
 * Receives the alarm broadcast that LegoReportStrategyService schedules with action
 * com.alnolin.clientlog.receiver and turns each one into a state-14 request, which uploads pending
 * log files.
 */
package com.alnolin.clientlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnolin.utils.LogUtil;
import com.alnolin.utils.Logger;

public class LegoRecevier extends BroadcastReceiver {
	private static final String TAG = LogUtil.getTag(LegoRecevier.class);
	private static Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug(TAG, "onReceive : "+ action);
		LegoRecevier.context = context;
		
		if("com.alnolin.clientlog.receiver".equals(action)) {
			//上报闹钟收到广播
			LegoClientLog.requestPeriodicSend(context);
		}
	}
	
}
