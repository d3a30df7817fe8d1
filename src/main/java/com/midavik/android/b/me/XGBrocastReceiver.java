/*
 * Relays four local broadcast actions to an OnXGRegisterListener. A caller registers this receiver
 * with setOnReceiverRegister and sets a listener with setOnReceiver. One of the four actions is
 * then posted through setOnSendReceiver, and onReceive maps that action to the matching listener
 * method. Broadcasts go only through LocalBroadcastManager, so they stay inside the app process.
 */
package com.midavik.android.b.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.main.ChrApplication;

public class XGBrocastReceiver extends BroadcastReceiver {
    public static final String XG_OPEN_SUCCESS = "xg_open_success";
    public static final String XG_OPEN_FAILURE = "xg_open_failure";
    public static final String XG_CLOSE_SUCCESS = "xg_close_success";
    public static final String XG_CLOSE_FAILURE = "xg_close_failure";

    public XGBrocastReceiver mBroadcastReceiver;
    public OnXGRegisterListener onXGRegisterListener;

    public void setOnReceiverRegister(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(XG_OPEN_SUCCESS);
        filter.addAction(XG_OPEN_FAILURE);
        filter.addAction(XG_CLOSE_SUCCESS);
        filter.addAction(XG_CLOSE_FAILURE);

        // LocalBroadcastManager keeps one instance per application, so registering with this
        // context and sending with the application context reach the same manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(this,filter);

    }

    public void setOnSendReceiver(String sendAction){
        Intent intent = new Intent();
        intent.setAction(sendAction);
        LocalBroadcastManager.getInstance(ChrApplication.mContext).sendBroadcast(intent);
    }

    public interface OnXGRegisterListener{
        void onXGOpenSuccess();
        void onXGOpenFailure();
        void onXGCloseSuccess();
        void onXGCloseFailure();
    }

    public void setOnReceiver(OnXGRegisterListener onXGRegisterListener){
        this.onXGRegisterListener = onXGRegisterListener;
    }

    /**
     * Clearing the listener turns later broadcasts into no-ops through the null checks below; it
     * does not unregister the receiver.
     */
    public void onDestory(){
        onXGRegisterListener = null;
    }

    public void setOpenSuccessListener(){
        if(onXGRegisterListener != null){
            onXGRegisterListener.onXGOpenSuccess();
        }
    }

    public void setOpenFailureListener(){
        if(onXGRegisterListener != null){
            onXGRegisterListener.onXGOpenFailure();
        }
    }

    public void setCloseSuccessListener(){
        if(onXGRegisterListener != null){
            onXGRegisterListener.onXGCloseSuccess();
        }
    }

    public void setCloseFailureListener(){
        if(onXGRegisterListener != null){
            onXGRegisterListener.onXGCloseFailure();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action, or any action other than the four constants, calls no listener
        // method.
        if(!StrUtil.isEmpty(action)){
            switch (action){
                case XG_OPEN_SUCCESS:
                    setOpenSuccessListener();
                    break;
                case XG_OPEN_FAILURE:
                    setOpenFailureListener();
                    break;
                case XG_CLOSE_SUCCESS:
                    setCloseSuccessListener();
                    break;
                case XG_CLOSE_FAILURE:
                    setCloseFailureListener();
                    break;
            }
        }
        // The receiver unregisters itself after the first broadcast of any kind, so each
        // registration handles exactly one broadcast; setOnReceiverRegister must be called again
        // to hear another.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
