/*
 * Listens for connectivity-change broadcasts, stores whether an active network is available in the
 * shared static Constants.Check_Net flag, and then posts a sticky NetStatusChangeEvent on the
 * default EventBus. Because the event is sticky, a subscriber that registers later still receives
 * the last posted change and can then read the flag.
 */
package com.midavik.android.m.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class NetReceiver extends BroadcastReceiver {

    private ConnectivityManager connectivityManager;
    private NetworkInfo info;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored, so neither the flag nor the event changes
        // for them.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, so it counts as offline, just
            // like an unavailable one.
            if (info != null && info.isAvailable()) {
                String name = info.getTypeName();
                LogUtil.i("当前网络名称：" + name);
                Constants.Check_Net = true;//有网络
            } else {
                Constants.Check_Net = false;//无网络
                LogUtil.i("没有可用网络");
            }
            // 尝试发送通知,没有通知监听没关系
            EventBus.getDefault().postSticky(new EventManager.NetStatusChangeEvent());
        }
    }
}
