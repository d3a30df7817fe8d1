/*
 * Stand-in for Huawei's old pushagent PushReceiver (not served), as on a device without Huawei push: the
 * broadcasts it would turn into callbacks never come.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event {NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP}

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
