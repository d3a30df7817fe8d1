/*
 * Runnable that calls PushManager.changePushState, shows its boolean result on SettingActivity's
 * message-setting checkbox and then closes the progress dialog.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.push.PushManager;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

class SettingPushStateRunnable implements Runnable {

    final SettingActivity activity;

    SettingPushStateRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the UI thread. A true result picks setting_tabup and a
        // false result picks setting_taboff.
        activity.setting_checkbox_messageSetting.
                setBackgroundResource(PushManager.changePushState()
                        ? R.drawable.setting_tabup : R.drawable.setting_taboff);

        DialogUtil.closeProgress();
    }

}
