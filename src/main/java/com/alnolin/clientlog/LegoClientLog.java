/*
 * Client-side entry point for action logging. It stores the client's identity and location in
 * shared preferences, hands each event as a bundle to LegoLogHelper for writing by
 * LegoSendAndWriteService, and drives uploads by sending integer "state" codes to
 * LegoReportStrategyService. The stored values are read back later, when lines are formatted and
 * uploads posted, so saveClientParams should come first if those fields are to be filled.
 */
package com.alnolin.clientlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnolin.utils.LogUtil;
import com.alnolin.utils.Logger;
import com.alnolin.utils.SharePersistentUtils;
import com.alnolin.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LegoClientLog {
	private static final String TAG = LogUtil.getTag(LegoClientLog.class);
	
	private Context context;
	private static LegoClientLog instance;
	
	public static LegoClientLog getInstance(Context context){
		// Lazy double-checked creation; only the Context of the first call is kept, and later
		// callers' contexts are ignored.
		if (instance == null) {  
			synchronized (LegoClientLog.class) {  
                if (instance == null) {
                	instance = new LegoClientLog(context);  
				}
			}  
		}
		return instance;
	}
	private LegoClientLog(Context context) {
		this.context = context;
		// writeLogLine and sendPendingLogs read this key to locate openclient.txt and marking.txt,
		// so the data directory is recorded as soon as the singleton exists.
		SharePersistentUtils.putString(context, "lego_data_dir", context.getApplicationInfo().dataDir);
	}
	
	/**
	 * 保存客户端参数,并且上报第一条日志
	 * @param appId
	 * @param devId
	 * @param productorId
	 * @param channelId
	 * @param version
	 * @param lat
	 * @param lon
	 * @param cityId
	 * @param cateId
	 */
	public void saveClientParams(String appId, String devId, String productorId, String channelId, String version, String lat, String lon, String cityId, String cateId) {
		SharePersistentUtils.putString(context, "lego_appid", appId);
		SharePersistentUtils.putString(context, "lego_devid", devId);
		SharePersistentUtils.putString(context, "lego_productorid", productorId);
		SharePersistentUtils.putString(context, "lego_channelid", channelId);
		SharePersistentUtils.putString(context, "lego_version", version);
		SharePersistentUtils.putString(context, "lego_lat", lat);
		SharePersistentUtils.putString(context, "lego_lon", lon);
		SharePersistentUtils.putString(context, "lego_cityid", cityId);
		SharePersistentUtils.putString(context, "lego_cateid", cateId);
		
		// 写入启动日志
		logActionWithFlag(context, "start", "connect", null, true);

		// State 16 makes the strategy service cancel the alarm and ask LegoSendAndWriteService to
		// upload; the start line is requested first, so its write intent is queued there ahead of
		// the upload.
		requestForceSend(context);
		
		// 客户端启动时开启上报闹钟
		startActionLogWithSource(context, -1);
	}
	
	/**
	 * 保存位置参数
	 * @param lat
	 * @param lon
	 * @param cityId
	 * @param cateId
	 */
	public void saveLocationParams(String lat, String lon, String cityId, String cateId) {
		// City and category are read from preferences when a line is formatted on the service
		// worker, not when it is logged, so lines still queued pick up these new values.
		SharePersistentUtils.putString(context, "lego_cityid", cityId);
		SharePersistentUtils.putString(context, "lego_lat", lat);
		SharePersistentUtils.putString(context, "lego_lon", lon);
		SharePersistentUtils.putString(context, "lego_cateid", cateId);
	}
	
	/**
	 * 客户端日志信息写入
	 * @param context
	 * @param pageType
	 * @param actionType
	 * @param dataPools
	 */
	public static void logActionWithFlag(Context context, String pageType, String actionType, Map<String, String> dataPools, boolean isOpenClient) {
		Bundle b = LegoLogHelper.createActionBundleWithContext(context,
				StringUtils.toLogField(pageType), StringUtils.toLogField(actionType), StringUtils.mapToString(dataPools));
		
		LegoLogHelper.writeLogBundle(context, b, isOpenClient);
	}

	public static void logActionWithParam(Context context, String pageType, String actionType, String param, HashMap<String, String> dataPools) {
		// The caller's map is changed in place; with a null map a new one is made, so
		// logActionSimple logs a pool holding only "param" with a null value.
		dataPools = (dataPools != null ? dataPools : new HashMap<String, String>());
		dataPools.put("param", param);
		logActionWithMap(context, pageType, actionType, dataPools);
	}

	public static void logActionWithMap(Context context, String pageType, String actionType, Map<String, String> dataPools){
		// false routes the line to marking.txt; true, as saveClientParams uses it, routes it to
		// openclient.txt.
		logActionWithFlag(context, pageType, actionType, dataPools, false);
	}
	
	public static void logActionSimple(Context context, String pageType, String actionType){
		logActionWithParam(context, pageType, actionType, null, null);
	}
	
	/**
	 * 停止闹钟
	 * @param context
	 */
	public static void cancelAlarmObserv2(Context context) {
		Logger.debug(TAG, "**ActionLogObservService cancelAlarmObserv()");
		Intent i = new Intent(context, LegoReportStrategyService.class);
		i.putExtra("state", 12);
		LegoLogHelper.startServiceSafely(context, i);
	}
	
	/**
	 * 请求强制发送上报日志
	 * @param context
	 */
	public static void requestForceSend(Context context) {
		Intent i = new Intent(context, LegoReportStrategyService.class);
		i.putExtra("state", 16);
		LegoLogHelper.startServiceSafely(context, i);
	}
	
	/**
	 * 请求周期发送上报日志
	 * @param context
	 */
	public static void requestPeriodicSend(Context context) {
		Intent i = new Intent(context, LegoReportStrategyService.class);
		// State 14 changes no alarm and only requests an upload; LegoRecevier sends it each time
		// the alarm fires.
		i.putExtra("state", 14);
		LegoLogHelper.startServiceSafely(context, i);
	}
	
	/**
	 * 立即开启上报闹钟
	 * @param context
	 * @param source
	 */
	public static void startActionLogWithSource(Context context, int source){
		Intent intent = new Intent(context, LegoReportStrategyService.class);
		// State 11 cancels any existing alarm and schedules one for now; source -1 leaves the
		// pending flag alone, while 23 or 25 clear it first.
		intent.putExtra("state", 11);
		intent.putExtra("source", source);
		LegoLogHelper.startServiceSafely(context, intent);
	}
	
	/**
	 * 开启延时发送闹钟，每2分钟发送一次
	 * @param context
	 */
	public static void startDelayActionLogObserv2(Context context) {
		Logger.debug(TAG, "**ActionLogObservService startDelayActionLogObserv()");
		Intent i = new Intent(context, LegoReportStrategyService.class);
		// State 15 schedules the alarm 120000 ms ahead without cancelling first; the send listener
		// uses it to re-arm after an upload.
		i.putExtra("state", 15);
		LegoLogHelper.startServiceSafely(context, i);
	}
}
