package com.midavik.android.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.midavik.android.common.utils.StrUtil;

/**
 * Local broadcast receiver that turns red-point actions into listener calls. Each action is a type
 * code from PushRedPointManager.
 */
public class PushRedPointBrocastReceiver extends BroadcastReceiver
{


	public OnShowAttentionRedPointListener onShowAttentionRedPointListener;

	public OnShowDeliverRedPointListener onShowDeliverRedPointListener;


	/**
	 * Registers for the attention codes "20" and "21".
	 */
	public void setOnAttentionRedPointRegister( Context context )
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction( PushRedPointManager.CUSTOMER_SEARCHED );
		filter.addAction( PushRedPointManager.CUSTOMER_DOWNLOADED );
		LocalBroadcastManager.getInstance( context ).registerReceiver( this, filter );
	}

	/**
	 * Registers for the delivery codes "40", "41" and "42".
	 */
	public void setOnDeliverRedPointRegister( Context context )
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction( PushRedPointManager.CUSTOMER_LOOKED );
		filter.addAction( PushRedPointManager.CUSTOMER_INTERESTED );
		filter.addAction( PushRedPointManager.CUSTOMER_SUITABLE );
		LocalBroadcastManager.getInstance( context ).registerReceiver( this, filter );
	}

	/**
	 * The action is the push message's type string. Only types matching a registered filter reach
	 * a receiver; others are dropped.
	 */
	public void sendRedPointReceiver( Context context, String action )
	{
		Intent intent = new Intent();
		intent.setAction( action );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
	}

	public void setOnShowAttentionRedPointListener( OnShowAttentionRedPointListener onShowAttentionRedPointListener )
	{
		this.onShowAttentionRedPointListener = onShowAttentionRedPointListener;
	}

	/**
	 * Clearing the listener makes later matching broadcasts a no-op, while the receiver stays
	 * registered until the next delivery.
	 */
	public void setOnShowAttentionUnRegisterListener()
	{
		this.onShowAttentionRedPointListener = null;
	}

	public void setOnShowDeliverRedPointListener( OnShowDeliverRedPointListener onShowDeliverRedPointListener )
	{
		this.onShowDeliverRedPointListener = onShowDeliverRedPointListener;
	}

	public void setOnShowDeliverUnRegisterListener()
	{
		this.onShowDeliverRedPointListener = null;
	}

	private void setOnShowAttentionDownloadRedPoint()
	{
		if( this.onShowAttentionRedPointListener != null )
		{
			this.onShowAttentionRedPointListener.showAttentionDownloadRedPoint();
		}
	}

	private void setOnShowAttentionLookRedPoint()
	{
		if( this.onShowAttentionRedPointListener != null )
		{
			this.onShowAttentionRedPointListener.showAttentionLookRedPoint();
		}
	}

	private void setOnShowDeliverLookRedPoint()
	{
		if( this.onShowDeliverRedPointListener != null )
		{
			this.onShowDeliverRedPointListener.showDeliverLookRedPoint();
		}
	}

	private void setOnShowDeliverDownloadRedPoint()
	{
		if( this.onShowDeliverRedPointListener != null )
		{
			this.onShowDeliverRedPointListener.showDeliverDownloadRedPoint();
		}
	}

	private void setOnShowDeliverNoGoodRedPoint()
	{
		if( this.onShowDeliverRedPointListener != null )
		{
			this.onShowDeliverRedPointListener.showDeliverNoGoodRedPoint();
		}
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		String action = intent.getAction();
		if( !StrUtil.isEmpty( action ) )
		{
			// A switch on String requires compile-time constant cases, which the
			// PushRedPointManager codes are.
			switch( action )
			{
				//关注的人搜过你的简历
				case PushRedPointManager.CUSTOMER_SEARCHED:
					setOnShowAttentionLookRedPoint();
					break;
				//关注的人下载过你的简历
				case PushRedPointManager.CUSTOMER_DOWNLOADED:
					setOnShowAttentionDownloadRedPoint();
					break;
				//谁看过我的简历
				case PushRedPointManager.CUSTOMER_LOOKED:
					setOnShowDeliverLookRedPoint();
					break;
				//谁下载我的简历
				case PushRedPointManager.CUSTOMER_INTERESTED:
					setOnShowDeliverDownloadRedPoint();
					break;
				//谁给我投递了简历
				case PushRedPointManager.CUSTOMER_SUITABLE:
					setOnShowDeliverNoGoodRedPoint();
					break;
			}
		}
		// Unregisters after every delivery, even for an empty or unmatched action. Each
		// registration therefore handles one broadcast, and the register method must be called
		// again to keep listening.
		LocalBroadcastManager.getInstance( context ).unregisterReceiver( this );
	}

	public interface OnShowAttentionRedPointListener
	{
		//显示属于关注的人搜过你的简历的红点
		public void showAttentionLookRedPoint();

		//显示属于关注的人下载过你的简历的红点
		public void showAttentionDownloadRedPoint();
	}

	public interface OnShowDeliverRedPointListener
	{
		//显示属于谁看过我的简历的红点
		public void showDeliverLookRedPoint();

		//显示属于谁下载我的简历的红点
		public void showDeliverDownloadRedPoint();

		//显示属于谁给我投递了简历的红点
		public void showDeliverNoGoodRedPoint();
	}


}
