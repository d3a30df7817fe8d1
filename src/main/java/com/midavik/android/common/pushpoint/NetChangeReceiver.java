/*
 * Watches connectivity broadcasts and clears the PushPointManager singleton when the network goes
 * from unavailable to available; the static preNetConnected starts false, so the first broadcast
 * seen with the network up also triggers clear().
 */
package com.midavik.android.common.pushpoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.XUtil;

public class NetChangeReceiver extends BroadcastReceiver {

    public static boolean preNetConnected=false;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isAvailable = XUtil.Phone().isNetAvailable();

        LogUtil.e("NetChangeReceiver", "isNetAvailable:" + isAvailable);

        if(preNetConnected!=isAvailable){
            if(XUtil.Phone().isNetAvailable()){
                PushPointManager.getInstance().clear();
            }
        }

        preNetConnected=isAvailable;

    }
}
