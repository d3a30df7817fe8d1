/*
 * Starts KeepAliveService for each broadcast it receives, except on devices whose Build.BRAND
 * equals the excluded brand string.
 */
package com.midavik.android.common.tinker.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * 锁屏/解锁时确保保活服务在运行（OPPO 机型不启动，同 CommonBiz.startKeepAliveService）
 */
public class KeepAliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals is case-sensitive, so only an exact brand match skips the start.
        if (!TextUtils.equals("OPPO", Build.BRAND)) {
            context.startService(new Intent(context, KeepAliveService.class));
        }
    }
}
