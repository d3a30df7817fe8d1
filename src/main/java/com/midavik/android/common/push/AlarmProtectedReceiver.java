/*
 * Handles the push keep-alive alarm. When the stored push switch is on and the intent carries the
 * PUSH_PROTECT alarm type, it initialises push again and schedules the next alarm.
 */
package com.midavik.android.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;

/**
 * 推送保活闹钟：推送开关打开时重新初始化推送，并定下一次闹钟
 */
public class AlarmProtectedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive( Context context, Intent intent )
	{
		LogUtil.e( "AlarmProtectedReceiver", "AlarmProtectedReceiver" );
		// An intent without the ALARM_TYPE extra reads as -1 here.
		if( SPUtil.getXGCheckState() && PushManager.PUSH_PROTECT == intent.getIntExtra( PushManager.ALARM_TYPE, -1 ) )
		{
			PushManager.init( context );
			PushManager.pushProtected();
		}
	}
}
