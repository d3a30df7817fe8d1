/*
 * Carries communicate-status changes between screens over LocalBroadcastManager.
 * sendCommunicateBrocast posts an Intent carrying one of the two action strings, and a registered
 * instance routes a matching onReceive to the success or close callback of its listener. Callers
 * register and unregister with a Context themselves; onDestroy only drops the listener.
 */
package com.midavik.android.b.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.midavik.android.common.utils.StrUtil;

public class CommunicateBrocastReceiver extends BroadcastReceiver {

    /**
     * May be null, in which case both callback methods do nothing, so broadcasts that arrive after
     * onDestroy are ignored.
     */
    private OnCommunicateListener onCommunicateListener;

    public final static String COMMUNIACTE_SUCCESS = "communicate_success";
    public final static String COMMUNIACTE_CLOSE = "communicate_close";

    public void setOnCommunicateListener(OnCommunicateListener onCommunicateListener) {
        this.onCommunicateListener = onCommunicateListener;
    }

    public interface OnCommunicateListener {
        void OnCommunicateSuccess();

        void OnCommunicateClose();
    }

    public void onDestroy() {
        onCommunicateListener = null;
    }

    //注册广播
    public void registerCommunicateBrocast(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(COMMUNIACTE_SUCCESS);
        filter.addAction(COMMUNIACTE_CLOSE);
        // Because registration is local, only broadcasts sent through LocalBroadcastManager in
        // this app process reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                filter);
    }

    //取消注册广播
    public void unRegisterCommunicateBrocast(Context context) {

        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    //发送广播
    public void sendCommunicateBrocast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //开通沟通成功回调
    public void onCommunicateSuccess() {
        if (null != onCommunicateListener) {
            onCommunicateListener.OnCommunicateSuccess();
        }
    }

    //关闭沟通回调
    public void onCommiuncateClose() {
        if (null != onCommunicateListener) {
            onCommunicateListener.OnCommunicateClose();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions that StrUtil.isEmpty flags are dropped before the string switch; any other
        // action that matches no case is ignored.
        if (StrUtil.isEmpty(action)) return;

        switch (action) {
            case COMMUNIACTE_SUCCESS:
                //开通沟通成功
                onCommunicateSuccess();
                break;
            case COMMUNIACTE_CLOSE:
                //关闭沟通
                onCommiuncateClose();
                break;
        }
    }

}
