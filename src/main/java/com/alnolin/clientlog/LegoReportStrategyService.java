/*
 * Turns "state" and "source" extras into alarm and upload actions: the alarm broadcasts to
 * LegoRecevier, which comes back here with state 14, and uploads run in LegoSendAndWriteService.
 * The constructor installs a listener in LegoLogHelper's static slot; after each upload it cancels
 * the alarm and re-arms a delayed one unless the persisted pending flag is set, which marks a
 * one-shot forced send and is cleared instead.
 */
package com.alnolin.clientlog;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.alnolin.utils.LogUtil;
import com.alnolin.utils.Logger;
import com.alnolin.utils.PersistentUtils;

import java.text.SimpleDateFormat;

/**
 * 上传策略
 */
public class LegoReportStrategyService extends IntentService {

	final static String TAG = LogUtil.getTag(LegoReportStrategyService.class);
	
	public LegoReportStrategyService() {
		super("LegoReportStrategyService");
		
		// Each new instance replaces the static listener; sendPendingLogs calls it on
		// LegoSendAndWriteService's worker with that service's Context.
		LegoLogHelper.setSendListener(sendListener);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		
		int state = intent.getIntExtra("state", -1);
		int source = intent.getIntExtra("source", -1);
		
        // Source 23 or 25 clears the pending flag before the state is handled; -1 and any other
        // value change nothing.
        switch(source) {
			 case -1:
				 break;
			 case 23:
			 case 25:
				 Logger.debug("dev_user", "**startActionlog source=" + source);
				 Logger.debug(TAG, "**startActionlog source=" + source);
				 setPendingFlag(this, false);
			 default:
				 break;
        }
        
		// 13, 16 and 14 fall through: 13 sets the pending flag and 16 cancels the alarm, then all
		// three request an upload; an unknown state does nothing.
		switch (state) {
			case 11: // 开始
				this.cancelLogAlarm(this);
				startLogAlarm(this, true);
				break;
			case 15: // 延时开启
				Logger.debug(TAG, "**ActionLogObservService state delay open");
				startLogAlarm(this, false);
				break;
			case 13: // 强制发送并停止下次发送
				Logger.debug(TAG, "**ActionLogObservService state force & stopnext send");
				setPendingFlag(this, true);
				// fall through
			case 16: // 强制发送
				Logger.debug(TAG, "**ActionLogObservService state force send");
				LegoClientLog.cancelAlarmObserv2(this.getApplicationContext());
				// fall through
			case 14: // 周期发送
				Logger.debug(TAG, "**ActionLogObservService state send");
				// 上传
				LegoLogHelper.startSendProcess(this);
				break;
			case 12: // 取消
				Logger.debug(TAG, "**ActionLogObservService state cancel");
				cancelLogAlarm(this);
				break;
		}
	}
	
	final boolean hasPendingLogs(Context context) {
		return PersistentUtils.getPendingFlag(context);
	}
	
	final void setPendingFlag(Context context, boolean value) {
		PersistentUtils.setPendingFlag(context, value);
	}

	/**
	 * 开启发送闹钟
	 * @param context
	 * @param isImmediately
	 */
	private void startLogAlarm(Context context, boolean isImmediately) {
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.alnolin.clientlog.receiver");
		// Request code 1 with this action has to match the PendingIntent in cancelLogAlarm, or
		// that cancel would not find this alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Time time = new Time();
		if(isImmediately) {
			time.set(System.currentTimeMillis());
		} else {
			// Delayed start: now + 2 * 60 * 1000 = 120000 ms.
			time.set(System.currentTimeMillis() + 2 * 60 * 1000);
		}
		long triggerAtTime = time.toMillis(true);
		mgr.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, 2 * 60 * 1000,
				pendingIntent);
		mgr.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
		String time1 = sdf.format(triggerAtTime);
		Logger.debug("power_analysis", "startLogAlarm triggerAtTime = "+time1);
	}
	
	/**
	 * 关闭发送闹钟
	 * 
	 * @param context
	 */
	private void cancelLogAlarm(Context context) {
		try {
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent("com.alnolin.clientlog.receiver");
			PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_CANCEL_CURRENT);
			mgr.cancel(pi);
		} catch (Exception e) {
			Logger.error("cancelalarm", "cancel alarm", e);
		}
	}
	
	private LegoLogHelper.OnSucessSend sendListener = new LegoLogHelper.OnSucessSend() {
		@Override
		public void onSend(Context context, boolean result) {
			//上报日志完成，停止闹钟
			LegoClientLog.cancelAlarmObserv2(context);
			
			Logger.debug(TAG, "**isSingledActionlog send listener onSend " + hasPendingLogs(context));
			Logger.debug(TAG, "**sendSuccessful send listener onSend " + result);
			// The upload result does not change scheduling; a failed send leaves the renamed .txt
			// files in the task directory, so the re-armed alarm retries them.
			if (hasPendingLogs(context)) {
				setPendingFlag(context, false);
			} else {
				LegoClientLog.startDelayActionLogObserv2(context);
			}
		}

		@Override
		public void onNoContent(Context context) {
			Logger.debug(TAG, "**ActionLogObservService send listener onNoContent " + hasPendingLogs(context));
			
			LegoClientLog.cancelAlarmObserv2(context);
			
			// With the pending flag set, the alarm stays cancelled and the flag is kept.
			if (!hasPendingLogs(context)) {
				LegoClientLog.startDelayActionLogObserv2(context);
			}
		}
	};
	
}
