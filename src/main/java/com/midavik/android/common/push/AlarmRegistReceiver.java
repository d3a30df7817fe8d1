package com.midavik.android.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;

public class AlarmRegistReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive( Context context, Intent intent )
	{
		LogUtil.e( "AlarmRegistReceiver", "AlarmRegistReceiver" );
		// Retries only while the stored push switch is on, so an alarm that fires after push was
		// turned off does nothing.
		if( SPUtil.getXGCheckState() )
		{
			int type = intent.getIntExtra( PushManager.ALARM_TYPE, -1 );
			int times = intent.getIntExtra( PushManager.ALARM_TIMES, 0 );
			// Missing extras read as type -1 and times 0. The first failure carries 0 and retries
			// continue through times 10, giving at most eleven re-registrations.
			if( PushManager.PUSH_REGIST == type && times <=10 )
			{
				LogUtil.e( "Regist", "Regist" );
				PushManager.registPush( times + 1 );
			}
		}

	}
}
