/*
 * A delayed task that flips the push setting and then updates the toggle's look.
 */
package com.midavik.android.m.me;

import com.midavik.android.common.push.PushManagerXG;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

class MessageSettingRunnable implements Runnable {
    final SettingActivity activity;

    MessageSettingRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // changePushState() returning true selects setting_tabup, otherwise setting_taboff.
        this.activity.setting_checkbox_messageSetting.setBackgroundResource(PushManagerXG.changePushState() ? R.drawable.setting_tabup : R.drawable.setting_taboff);
        // Closes the progress dialog that isClose opened before posting this task.
        DialogUtil.closeProgress();
    }
}
