/*
 * Runnable that flips the push setting, sets the activity's toggle background to match, and closes
 * the progress dialog. It touches views, so it must run on the UI thread.
 */
package com.midavik.android.m.me;

import com.midavik.android.common.push.PushManager;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

class MineSettingPushToggleRunnable implements Runnable {
    final MineSettingActivity activity;

    MineSettingPushToggleRunnable(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        boolean b = PushManager.changePushState();
        // The returned boolean picks the drawable: true gives setting_tabup, false gives
        // setting_taboff.
        if (b) {
            activity.settingCheckboxCMessageSetting.setBackgroundResource(R.drawable.setting_tabup);
        } else {
            activity.settingCheckboxCMessageSetting.setBackgroundResource(R.drawable.setting_taboff);
        }
        // Closed on both branches.
        DialogUtil.closeProgress();
    }
}
