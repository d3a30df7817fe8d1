package com.midavik.android.common.push;

/**
 * Callback passed to XMPushManager.register; onFailed schedules a retry alarm.
 */
public interface OnResult
{
	void onSuccess();
	void onFailed();
}
