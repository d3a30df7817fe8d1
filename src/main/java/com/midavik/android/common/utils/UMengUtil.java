/*
 * Static wrappers that forward analytics calls to MobclickAgent, each guarded by the Switch.UMENG
 * flag except reportError, which always forwards. onResume/onPause and onPageStart/onPageEnd pass
 * on screen and page boundaries, so callers use them in matching pairs. The sign-in methods tag
 * the profile with a provider string ("WX" or "QQ") or with none. getDeviceInfo is separate from
 * the flag: it builds a small JSON string of device identifiers for callers to send or log.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.midavik.android.m.constant.Switch;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

/**
 * UMeng 友盟工具类
 */
public class UMengUtil {
	public static void initConfig() {
	}

	public static void registerBoss(Context mContext) {
	}

	public static void registerConsumer(Context mContext) {
	}

	public static void onResume(Context context) {
    	if (Switch.UMENG) {
    		MobclickAgent.onResume(context);
    	}
	}
	
	public static void onPause(Context context) {
    	if (Switch.UMENG) {
    		MobclickAgent.onPause(context);
    	}
	}
	
	public static void onLoginIn(String userId_userName) {
    	if (Switch.UMENG) {
    		MobclickAgent.onProfileSignIn(userId_userName);
    	}
	}

	/**
	 * 友盟微信登录统计
	 *
	 * @param uid 用户微信openID
	 */
	public static void onLoginInByWx(String uid) {
    	if (Switch.UMENG) {
    		MobclickAgent.onProfileSignIn("WX", uid);
    	}
	}
	/**
	 * 友盟qq登录统计
	 *
	 * @param uid 用户qq openID
	 */
	public static void onLoginInByQQ(String uid) {
    	if (Switch.UMENG) {
    		MobclickAgent.onProfileSignIn("QQ", uid);
    	}
	}

	public static void onLoginOut() {
		if (Switch.UMENG) {
			MobclickAgent.onProfileSignOff();
    	}
	}
	
	public static void onPageStart(String startPage) {
    	if (Switch.UMENG) {
    		MobclickAgent.onPageStart(startPage);
    	}
	}
	
	public static void onPageEnd(String endPage) {
    	if (Switch.UMENG) {
    		MobclickAgent.onPageEnd(endPage);
    	}
	}
	
	/**
	 * Not guarded by Switch.UMENG, so errors still reach MobclickAgent when the flag is off.
	 */
	public static void reportError(Context context,Throwable e) {
    	MobclickAgent.reportError(context, e);
	}
	
	public static void onKillProcess(Context context) {
    	if (Switch.UMENG) {
    		MobclickAgent.onKillProcess(context);
    	}
	}
	
	//得到设备信息（mac 和 device_id）的JSON串
 	public static String getDeviceInfo(Context context) {   
 		// A null context returns a plain message string instead of JSON, so callers cannot assume
 		// the result parses.
 		if(context==null){
 			return "getDeviceInfo context为null"; 
 		} 
 		try { 
 			org.json.JSONObject json = new org.json.JSONObject(); 
 			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context 
 					.getSystemService(Context.TELEPHONY_SERVICE); 
 			String device_id = tm.getDeviceId(); 
 			
 			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
 					.getSystemService(Context.WIFI_SERVICE); 
 			
 			// The MAC goes into "mac" before any fallback, so that key always holds the raw MAC
 			// even when it also fills device_id.
 			String mac = wifi.getConnectionInfo().getMacAddress(); 
 			json.put("mac", mac);
 			
 			// Fallback chain for device_id: telephony id, then MAC, then ANDROID_ID, each used
 			// only when the one before is null or empty.
 			if( TextUtils.isEmpty(device_id) ){ 
 				device_id = mac; 
 			} 
 			
 			if( TextUtils.isEmpty(device_id) ){ 
 				device_id = android.provider.Settings.Secure.getString(context.getContentResolver(), 
 						android.provider.Settings.Secure.ANDROID_ID); 
 			} 
 			
 			json.put("device_id", device_id); 

 			return NBSJSONObjectInstrumentation.toString(json); 
 		} catch (Exception e) { 
 			e.printStackTrace(); 
 		} 
 		return null; 
 	} 
}
