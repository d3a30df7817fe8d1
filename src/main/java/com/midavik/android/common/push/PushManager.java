package com.midavik.android.common.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs the SDK chosen by ChoicePushManager.choice and registers the device. Failures are retried
 * through AlarmManager broadcasts.
 */
public class PushManager
{

	/**
	 * Each value is both an ALARM_TYPE extra and a PendingIntent request code, which keeps the two
	 * alarms' PendingIntents distinct.
	 */
	public static final int PUSH_REGIST = 1;
	public static final int PUSH_PROTECT = 2;
	public static final String ALARM_TYPE = "ALARM_TYPE";
	public static final String ALARM_TIMES = "ALARM_TIMES";

	public static void init( Context context )
	{
		try
		{
			// Exceptions from the SDK are logged and swallowed, so startup continues.
			switch( ChoicePushManager.choice )
			{
				case JPUSH:
					JPushInterface.init( context );
					break;
				case XMPUSH:
					XMPushManager.init();
					break;
			}
		}
		catch( SecurityException e )
		{
			e.printStackTrace();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}


	/**
	 * 设置推送的状态
	 */
	public static boolean changePushState()
	{
		// Flips the stored switch and returns the new state. The switch is written before the SDK
		// call, so it changes even if that call throws.
		boolean switchFlag = SPUtil.getXGCheckState();
		if( switchFlag )
		{
			SPUtil.putXGCheckState( false );
			try
			{
				switch( ChoicePushManager.choice )
				{
					case JPUSH:
						JPushInterface.stopPush( ServiceProvider.getApplication() );
						break;
					case XMPUSH:
						XMPushManager.stop();
						break;
				}
			}
			catch( SecurityException e )
			{
				e.printStackTrace();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
		else
		{
			SPUtil.putXGCheckState( true );
			try
			{
				switch( ChoicePushManager.choice )
				{
					case JPUSH:
						JPushInterface.resumePush( ServiceProvider.getApplication() );
						break;

					case XMPUSH:
						XMPushManager.resume();
						break;
				}

			}
			catch( SecurityException e )
			{
				e.printStackTrace();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			// Turning push on also registers again, starting the retry count at 0.
			registPush();
		}
		return !switchFlag;
	}

	/**
	 * 保存推送的开关状态
	 *
	 * @param value
	 */
	public static void setUserXGPushStatus( boolean value )
	{
		SPUtil.putXGCheckState( value );
	}

	/**
	 * 绑定推送服务,会在某些回调进行重试。
	 */
	public static void registPush()
	{
		registPush( 0 );
	}

	/**
	 * @param times 重试的次数
	 */
	public static void registPush( int times )
	{
		// Returns without scheduling a retry when push is off or the IMEI is empty.
		if( SPUtil.getXGCheckState() )
		{
			String imei = DeviceUtil.getIMEI( ServiceProvider.getApplication() );
			if( !StrUtil.isEmpty( imei ) )
			{
				imei = imei.replace( "-", "_" );
				try
				{
					switch( ChoicePushManager.choice )
					{
						case JPUSH:
							JPushInterface.setAlias( ServiceProvider.getApplication(), imei, new TagAliasCallback()
							{
								@Override
								public void gotResult( int code, String alias, Set<String> tags )
								{
									// Code 0 means success, and the registration ID is sent to the
									// server. Any other code schedules a retry with the same
									// count, which AlarmRegistReceiver then increments.
									if( code == 0 )
									{
										LogUtil.e( "uid有值注册成功，设备uuid为:" + alias );
										postRegistrationID( JPushInterface.getRegistrationID( ServiceProvider.getApplication() ), times );
									}
									else
									{
										LogUtil.e( "注册失败，错误码：" + code + ",错误信息：" + alias );
										pushRegistAlarm( times );
									}
								}
							} );
							break;
						case XMPUSH:
							XMPushManager.register( imei, new OnResult()
							{
								@Override
								public void onSuccess()
								{
									postRegistrationID( XMPushManager.getRegId(), times );
								}

								@Override
								public void onFailed()
								{
									pushRegistAlarm( times );
								}
							} );
							break;
					}
				}
				catch( SecurityException e )
				{
					e.printStackTrace();
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将绑定结果提交给服务器
	 *
	 * @param rid   绑定的RegistrationID
	 * @param times 失败的次数
	 */
	public static void postRegistrationID( String rid, final int times )
	{
		LogUtil.e( "postRegistrationID", "start: " + rid );
		// An unsuccessful response body and a transport failure both lead to a retry alarm with
		// the same count.
		ApiUtils.getPassPortService().postRegistrationID( rid ).enqueue( new CHrCallBackV2<CommonOK>()
		{
			@Override
			public void onSuccess( Response<CommonOK> response, CommonOK model )
			{
				if( !ResponseHelperV2.success( model ) )
				{
					pushRegistAlarm( times );
				}
			}

			@Override
			public void onFail( Call<CommonOK> call, Throwable t )
			{
				pushRegistAlarm( times );
			}
		} );
	}

	// 保活推送
	public static void pushProtected()
	{
		LogUtil.e( "pushProtected", "pushProtected" );
		Intent intent = new Intent( ServiceProvider.getApplication(), AlarmProtectedReceiver.class );
		intent.putExtra( ALARM_TYPE, PUSH_PROTECT );
		// Setting an alarm with an equal PendingIntent replaces the earlier alarm, so only one
		// keep-alive alarm is pending.
		PendingIntent pi = PendingIntent.getBroadcast( ServiceProvider.getApplication(), PUSH_PROTECT, intent, 0 );
		AlarmManager manager = ( AlarmManager ) ServiceProvider.getApplication().getSystemService( Context.ALARM_SERVICE );
		// RTC_WAKEUP wakes the device. The alarm fires once, 20 * 1000 ms = 20 s from now.
		manager.set( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 20 * 1000, pi );
	}

	// 注册失败, 重试模块
	public static void pushRegistAlarm( int times )
	{
		LogUtil.e( "pushRegistAlarm", "pushRegistAlarm" );
		Intent intent = new Intent( ServiceProvider.getApplication(), AlarmRegistReceiver.class );
		intent.putExtra( ALARM_TYPE, PUSH_REGIST );
		intent.putExtra( ALARM_TIMES, times );
		// This PendingIntent uses request code PUSH_REGIST, so a new retry replaces any pending
		// one instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast( ServiceProvider.getApplication(), PUSH_REGIST, intent, PendingIntent.FLAG_UPDATE_CURRENT );
		AlarmManager manager = ( AlarmManager ) ServiceProvider.getApplication().getSystemService( Context.ALARM_SERVICE );
		// Plain RTC does not wake the device, so delivery may wait until it is awake. The alarm
		// fires 60 * 1000 ms = one minute after the failure.
		manager.set( AlarmManager.RTC, System.currentTimeMillis() + 60 * 1000, pi );
	}
}
