package com.alnolin.clientlog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnolin.constant.LegoConstant;
import com.alnolin.utils.DeviceUtils;
import com.alnolin.utils.FileUtils;
import com.alnolin.utils.FormFile;
import com.alnolin.utils.HttpRequester;
import com.alnolin.utils.LogUtil;
import com.alnolin.utils.Logger;
import com.alnolin.utils.NetUtils;
import com.alnolin.utils.SharePersistentUtils;
import com.alnolin.utils.StringUtils;
import com.alnolin.utils.ZipDecompression;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志Helper
 */
public class LegoLogHelper {
	
	private static final String TAG = LogUtil.getTag(LegoLogHelper.class);

	private static OnSucessSend sendListener;
	public static void setSendListener(OnSucessSend listener) {
		LegoLogHelper.sendListener = listener;
	}
	
	/**
	 * 创建日志(业务属性)
	 * @param pageType
	 * @param actionType
	 * @param params
	 * @return
	 */
	public static Bundle createActionBundle(String pageType, String actionType, String params) {
		Bundle b = new Bundle();
		b.putString("actionlog_actiontype", actionType);
		b.putString("actionlog_pagetype", pageType);
		b.putString("actionlog_datapool", params);
		return b;
	}
	
	public static Bundle createActionBundleWithContext(Context context, String pageType, String actionType, String params) {
		return createActionBundle(pageType, actionType, params);
	}
	
	/**
	 * 日志表数据写入流程
	 */
	public static void writeLogBundle(Context context, Bundle actionBundle, boolean isOpenClient) {
		if (context != null) {
			if (actionBundle != null) {
				StringBuffer stringBuffer = new StringBuffer();
				
				String pageType = actionBundle.getString("actionlog_pagetype");
				String actionType = actionBundle.getString("actionlog_actiontype");
				String dataPool = actionBundle.getString("actionlog_datapool");
				
				stringBuffer.append("|").append(pageType).append("|").append(actionType).append("|").append(dataPool);
						
				Logger.info(TAG, "action=" + stringBuffer.toString());
			}

			Intent i = new Intent(context, LegoSendAndWriteService.class);
			i.putExtra("bundle_content", actionBundle);
			i.putExtra("action_name", "actionlog_write_bundle");
			i.putExtra("lego_isopenclient", isOpenClient);
			startServiceSafely(context, i);
		}
	}
	
	/**
	 * 发送确认
	 * @param context
	 */
	public static void startSendProcess(Context context) {
		Intent i = new Intent(context, LegoSendAndWriteService.class);
		i.putExtra("action_name", "actionlog_send_process");
		startServiceSafely(context, i);
	}
	
	/**
	 * 上传日志文件,zip格式
	 */
	public static void sendPendingLogs(Context context) {
		String filePathDir = SharePersistentUtils.getString(context, "lego_data_dir", context.getApplicationInfo().dataDir);
		
		String openClientFilePath = filePathDir + "/openclient.txt";
		String openClientFileDir = filePathDir + LegoConstant.LegoLog.OPEN_CLIENT_DIR;
		String openClientFileZipPath = filePathDir + "/openclient.zip";
		
		String markFilePath = filePathDir + "/marking.txt";
		String markFileDir = filePathDir + LegoConstant.LegoLog.MARKING_DIR;
		String markFileZipPath = filePathDir + "/marking.zip";
		
		sendLogFiles(context, openClientFilePath, openClientFileDir, openClientFileZipPath, "https://api.lego.example/v1/blood");
		boolean markSendResult = sendLogFiles(context, markFilePath, markFileDir, markFileZipPath, "https://api.lego.example/v1/coke");
		
		if (sendListener != null) {
			sendListener.onSend(context, markSendResult);
		}
	}
	
	/**
	 * 上传日志文件
	 * @param context
	 * @param logFilePath
	 * @param actionLogFilePath
	 * @param logFileZipName
	 * @param url
	 */
	public static boolean sendLogFiles(final Context context, String logFilePath, String actionLogFilePath, String logFileZipName, String url) {
		boolean result = false;
		try {
			
			File actionLogFileDir = new File(actionLogFilePath);
			if(!actionLogFileDir.exists()){
				actionLogFileDir.mkdirs();
			}
			Logger.debug(TAG, "logDir" + actionLogFileDir);
			
			File logFile = new File(logFilePath);
			//重命名日志文件后拷贝到上报任务目录
			if(logFile != null && logFile.exists()) {
				File toFile = new File(actionLogFilePath + File.separator + System.currentTimeMillis() + ".txt");
				logFile.renameTo(toFile);
				
				File zipFile = new File(logFileZipName);
				if(zipFile.exists()) {
					FileUtils.deleteFile(logFileZipName);
				}
				
				ZipDecompression.zipDirectory(actionLogFilePath + File.separator, logFileZipName);
				String response = postLogFile(context, logFileZipName, url);
				Logger.debug(TAG, "**sendNewLogMessage response=" + response);
				if ("true".equals(response)) {
					Logger.debug(TAG, "send successful");
					result = true;
					//发送成功后删除日志文件
					boolean zipFileDelete = FileUtils.deleteFile(logFileZipName);
					Logger.debug(TAG, "send success zipfile delete:"+ zipFileDelete);
					boolean fileDelete = FileUtils.deleteFile(actionLogFilePath);
					Logger.debug(TAG, "fileDelete delete:"+ fileDelete);
				} else {
					Logger.debug(TAG, "send failed");
					//发送失败后删除压缩文件
					result = false;
					boolean zipFileDelete = FileUtils.deleteFile(logFileZipName);
					Logger.debug(TAG, "send failed zipfile delete:"+ zipFileDelete);
				}
			} else {
				if (sendListener != null) {
					sendListener.onNoContent(context);
				}
			}
			
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 拼辑请求参数
	 * @param context
	 * @param fileName
	 * @param url
	 * @return
	 * @throws Exception 如果发送失败　则抛出此异常
	 */
	private static String postLogFile(final Context context,
								final String fileName, String url) throws Exception {
		String result = null;
		
		BufferedInputStream	is = null;
		ByteArrayOutputStream bos = null;
		
		try {
			Logger.debug(TAG, "url" + url);
			
			Map<String, String> params = new HashMap<String, String>();
			
			String model = StringUtils.toParamValue(android.os.Build.MODEL);
			String sysVersion = StringUtils.toParamValue(android.os.Build.VERSION.RELEASE);
			String appVersion = StringUtils.toParamValue(SharePersistentUtils.getString(context, "lego_version", ""));
			String DeviceBrand = android.os.Build.BRAND;
			String apn = StringUtils.toParamValue(NetUtils.getNetworkType(context));

			String screenResolution = DeviceUtils.getScreenResolution(context);
			String deviceId = DeviceUtils.getDeviceId(context);
			
			String productorId = StringUtils.toParamValue(SharePersistentUtils.getString(context, "lego_productorid", ""));
			String channelId = StringUtils.toParamValue(SharePersistentUtils.getString(context, "lego_channelid", ""));
			String appid = StringUtils.toParamValue(SharePersistentUtils.getString(context, "lego_appid", ""));
			String ak47 = "";
			String lat = StringUtils.toParamValue(SharePersistentUtils.getString(context, "lego_lat", ""));
			String lon = StringUtils.toParamValue(SharePersistentUtils.getString(context, "lego_lon", ""));
			
			params.put("lego_resolution", screenResolution); //分辨率
			params.put("lego_devid", deviceId); // 设备ID
			params.put("lego_productorid", productorId);
			params.put("lego_channelid", channelId);
			params.put("lego_ua", URLEncoder.encode(model, "utf-8")); //手机型号
			params.put("lego_version", appVersion); //应用版本号
			params.put("lego_os", "android"); 
			params.put("lego_osv", URLEncoder.encode(sysVersion, "utf-8")); 
			params.put("lego_lat", lat); 
			params.put("lego_lon", lon); 
			params.put("lego_appid", appid);
			params.put("lego_ak47", ak47);
			params.put("lego_brand", DeviceBrand);//设备厂商
			params.put("lego_mac", DeviceUtils.getMacAddress2(context)); 
			params.put("lego_apn", URLEncoder.encode(apn, "utf-8"));
			params.put("lego_clienttime", "" + System.currentTimeMillis());
			
			params.put("f", "example");
			
			is = new BufferedInputStream(new FileInputStream(fileName));
			bos = new ByteArrayOutputStream();
			
			byte[] by = new byte[1024];
			int	readLen = 0;
			while ((readLen = is.read(by)) > 0) {
				bos.write(by, 0, readLen);
			}
			
			result = HttpRequester.postFile(url, params, new FormFile(fileName, bos.toByteArray(), "logfile", "application/octet-stream", ""), context);
			
			Logger.debug(TAG, "response: = " + result);
		} catch (Exception e) {
			throw e;
		} finally {
			if (bos != null) {
				bos.flush();
				bos.close();
			}
			
			if (is != null) {
				is.close();
			}
		}
		
		return result;
	}
	
	public static void formatAndWriteLog(Context context, Bundle data, boolean isOpenClient) {
		try {
			String cateId = StringUtils.toLogField(SharePersistentUtils.getString(context, "lego_cateid", ""));
			String cityId = StringUtils.toLogField(SharePersistentUtils.getString(context, "lego_cityid", ""));
			
			String pageType = StringUtils.toLogField(data.getString("actionlog_pagetype"));
			String actionType = StringUtils.toLogField(data.getString("actionlog_actiontype"));
			String dataPool = StringUtils.toLogField(data.getString("actionlog_datapool"));
			
			StringBuffer content = new StringBuffer();
			content.append(StringUtils.toLogField("-"))
					.append("\u0001").append(StringUtils.toLogField("-"))
					.append("\u0001").append(StringUtils.toLogField(SharePersistentUtils.getString(context, "lego_productorid", ""))) // productorId
					.append("\u0001").append(StringUtils.toLogField(SharePersistentUtils.getString(context, "lego_appid", ""))) // appid
					.append("\u0001").append(StringUtils.toLogField(SharePersistentUtils.getString(context, "lego_version", ""))) // versionId
					.append("\u0001").append(StringUtils.toLogField(String.valueOf(System.currentTimeMillis()))) // clientTime
					.append("\u0001").append(StringUtils.toLogField(cateId)) // cateId
					.append("\u0001").append(StringUtils.toLogField(cityId)) // cityId
					.append("\u0001").append("-")
					.append("\u0001").append(StringUtils.toLogField(pageType)) // pageType
					.append("\u0001").append(StringUtils.toLogField(actionType)) // actionType
					.append("\u0001").append(StringUtils.toLogField("-"))
					.append("\u0001").append("-")
					.append("\u0001").append(StringUtils.toLogField(dataPool)); // datapool
			String contentToWrite = content.toString().trim();
			Logger.debug(TAG, "writelog content** " + contentToWrite);
			writeLogLine(context, contentToWrite, isOpenClient);
		} catch (Exception e) {
			Logger.error(TAG, "", e);
		}
	}
	
	/**
	 * 写日志
	 * @param context
	 * @param content
	 */
	public static void writeLogLine(Context context, String content, boolean isOpenClient) {
		if (TextUtils.isEmpty(content))
			return;
		
		try {
			String filePathDir = SharePersistentUtils.getString(context, "lego_data_dir", context.getApplicationInfo().dataDir);
			String filePath = "";
			if (isOpenClient) {
				filePath = filePathDir + "/openclient.txt";
			} else {
				filePath = filePathDir + "/marking.txt";
			}
			
			String urlCoder = URLEncoder.encode(content, "utf-8");
			StringBuffer strb = new StringBuffer();
			strb.append(urlCoder).append("\r\n");
			FileUtils.appendToFile(filePath, strb.toString());
			
		} catch (IOException e) {
			Logger.error(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * 发出service,启动其处理service默认方法
	 * @param context
	 * @param i
	 */
	public static void startServiceSafely(Context context, Intent i) {
		try {
			context.startService(i);
		} catch (SecurityException e) {
			Logger.error(TAG, "**startService SecurityException", e);
		} catch (Exception e) {
			Logger.error(TAG, "**startService Exception", e);
		}
	}
	
	/**
	 * 埋点日志发送情况接口
	 *
	 */
	public interface OnSucessSend
	{
		public void onSend(Context context, boolean result);
		public void onNoContent(Context context);

	}
}
