package com.midavik.android.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.midavik.android.b.me.XGBrocastReceiver;
import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;

import org.json.JSONObject;

/**
 * Handles JPush broadcasts: it logs state changes, marks the push switch on when the connection
 * comes up, counts red points and opens the tapped notification's url.
 */
public class JReceiver extends BroadcastReceiver
{

	public static final String TYPE = "type";            //消息中的信息类型
	public static final String DATA = "data";
	public static final String MSG = "msg";
	public static final String URL = "url";

	@Override
	public void onReceive( Context context, Intent intent )
	{
		Bundle bundle = intent.getExtras();
		if( JPushInterface.ACTION_REGISTRATION_ID.equals( intent.getAction() ) )
		{
			LogUtil.d( "JPUSH", "绑定成功:ACTION_REGISTRATION_ID" );
		}
		else if( JPushInterface.ACTION_STOPPUSH.equals( intent.getAction() ) )
		{
			LogUtil.d( "JPUSH", "暂停成功:ACTION_STOPPUSH" );
		}
		else if( JPushInterface.ACTION_CONNECTION_CHANGE.equals( intent.getAction() ) )
		{
			// A connection coming up marks the stored push switch on. A drop leaves it, as only the
			// user's toggle turns it off.
			if( intent.getBooleanExtra( JPushInterface.EXTRA_CONNECTION_CHANGE, false ) )
			{
				PushManager.setUserXGPushStatus( true );
				new XGBrocastReceiver().setOnSendReceiver( "xg_open_success" );

				LogUtil.d( "JPUSH", "连接改变:ACTION_CONNECTION_CHANGE:打开连接" );

			}
			else
			{
				new XGBrocastReceiver().setOnSendReceiver( "xg_close_success" );
				LogUtil.d( "JPUSH", "连接改变:ACTION_CONNECTION_CHANGE:关闭连接" );
			}
		}
		else if( JPushInterface.ACTION_RESTOREPUSH.equals( intent.getAction() ) )
		{
			LogUtil.d( "JPUSH", "重新暂停成功:ACTION_RESTOREPUSH" );
		}
		else if( JPushInterface.ACTION_MESSAGE_RECEIVED.equals( intent.getAction() ) )
		{
			LogUtil.d( "JPUSH", "自定义消息接受" );
		}
		else if( JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals( intent.getAction() ) )
		{
			LogUtil.d( "JPUSH", "接收到推送下来的通知的" );
			setRedPoint( context, bundle );
		}
		else if( JPushInterface.ACTION_NOTIFICATION_OPENED.equals( intent.getAction() ) )
		{
			LogUtil.d( "JPUSH", "点击了通知栏" );
			// A null or empty url, from missing or malformed extras, means nothing is logged or
			// opened.
			String url = getTargetUrl( bundle );
			if( !TextUtils.isEmpty( url ) )
			{
				legoPoint( url );
				UrlManager.getInstance().filterPushUrl( context, url, false );
			}
		}
		else
		{
			LogUtil.e( "JPUSH", "失败" );
		}
	}

	/**
	 * 从url中"lego="之后以逗号分隔的前两项写入埋点日志
	 *
	 * @param url
	 */
	private void legoPoint( String url )
	{

		try
		{
			// For example, "a?lego=x,y,z" splits to ["x","y","z"] and logs x and y. Fewer than two
			// parts throws, and the exception is swallowed below.
			String pointStr[] = url.substring( url.indexOf( "lego=" ) + 5, url.length() ).split( "," );
			if( !TextUtils.isEmpty( pointStr[ 0 ] ) && !TextUtils.isEmpty( pointStr[ 1 ] ) )
				LegoUtil.writeClientLog( pointStr[ 0 ], pointStr[ 1 ] );
		}
		catch( Exception e )
		{
		}
	}


	/**
	 * 取返回的消息中的url_string
	 *
	 * @param bundle
	 * @return
	 */
	private String getTargetUrl( Bundle bundle )
	{
		String urlString = null;
		try
		{
			// The extra is JSON whose "msg" field is itself a JSON string. A missing or malformed
			// part throws, and null is returned. A msg without "url" yields "".
			JSONObject json = new JSONObject( bundle.getString( JPushInterface.EXTRA_EXTRA ) );
			JSONObject msgObj = new JSONObject( json.optString( MSG ) );
			urlString = msgObj.optString( URL );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return urlString;
	}

	/**
	 *  设置消息的红点
	 *
	 */
	private void setRedPoint( Context context, Bundle bundle )
	{
		try
		{
			JSONObject json = new JSONObject( bundle.getString( JPushInterface.EXTRA_EXTRA ) );
			JSONObject msgObj = new JSONObject( json.optString( MSG ) );
			String urlString = msgObj.optString( URL );
			String typeString = msgObj.optString( TYPE );

			// Both type and url must be non-empty. The type string is both the counter suffix and
			// the local broadcast action.
			if( !TextUtils.isEmpty( typeString ) && !TextUtils.isEmpty( urlString ) )
			{
				PushRedPointManager.addRedPoint( typeString, 1 );
				PushRedPointBrocastReceiver brocastReceiver = new PushRedPointBrocastReceiver();
				brocastReceiver.sendRedPointReceiver( context, typeString );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
}
