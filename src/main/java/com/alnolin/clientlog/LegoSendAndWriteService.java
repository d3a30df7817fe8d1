/*
 * Does the log file work on one IntentService worker, chosen by the "action_name" extra: writing a
 * formatted line, uploading pending files, or saving a string or boolean preference. Intents are
 * handled one at a time, so within this service appends and the rename, zip and upload sequence do
 * not overlap.
 */
package com.alnolin.clientlog;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.alnolin.utils.Logger;
import com.alnolin.utils.SharePersistentUtils;

/**
 * 写日志流程Service
 */
public class LegoSendAndWriteService extends IntentService {

	public LegoSendAndWriteService() {
		super("LegoSendAndWriteService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String actionType = intent.getStringExtra("action_name");
			if ("actionlog_write_bundle"
					.equalsIgnoreCase(actionType)) {
				// Bundle built by LegoLogHelper.createActionBundle; if it is missing,
				// formatAndWriteLog fails inside its own try and nothing is written.
				Bundle data = intent.getBundleExtra("bundle_content");
				// 是否写入启动日志文件
				boolean isOpenClient = intent.getBooleanExtra("lego_isopenclient", false);
				
				// false, the default when the extra is absent, appends to marking.txt; true
				// appends to openclient.txt.
				LegoLogHelper.formatAndWriteLog(this, data, isOpenClient);
			} else if ("actionlog_send_process".equalsIgnoreCase(actionType)) {
				Logger.debug("ActionLogService",
						"onHandleIntent - ACTIONLOG_SEND_PROCESS");
				LegoLogHelper.sendPendingLogs(this);
			} else if ("lego_savestring".equalsIgnoreCase(actionType)) {
				Logger.debug("ActionLogService",
						"onHandleIntent - ACTIONLOG_SHAREPREFERENCE");
				String persistentKey = intent.getStringExtra("lego_service_key");
				String persistentValue = intent.getStringExtra("lego_service_value");
				
				SharePersistentUtils.saveString(this, persistentKey, persistentValue);
				Logger.debug("ActionLogService", "getString=" 
						+ SharePersistentUtils.getString(this, persistentKey, persistentValue));
			} else if ("lego_saveboolean".equalsIgnoreCase(actionType)) {
				Logger.debug("ActionLogService",
						"onHandleIntent - ACTIONLOG_SHAREPREFERENCE");
				String persistentKey = intent.getStringExtra("lego_service_key");
				// A missing boolean extra stores false.
				boolean persistentValue = intent.getBooleanExtra("lego_service_value", false);
				SharePersistentUtils.putBoolean(this, persistentKey, persistentValue);
			}
		} catch (Exception e) {
			// Any failure, including a null intent, is only logged at debug level and the intent
			// is dropped.
			Logger.debugWithThrowable("ActionLogService",
					"onHandleIntent" + e.getMessage(), e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
