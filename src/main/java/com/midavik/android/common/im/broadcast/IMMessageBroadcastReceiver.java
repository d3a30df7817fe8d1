package com.midavik.android.common.im.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midavik.android.common.im.listener.IMContectionStatusChangedListener;
import com.midavik.android.common.im.listener.IMKickedOffListener;
import com.midavik.android.common.im.listener.IMMsgCountChangedListener;
import com.midavik.android.common.utils.LogUtil;
import com.common.gmacs.core.GmacsConstant;

/**
 * Routes three broadcast actions to their listeners. Each slot holds one listener, and a later
 * setter call replaces the earlier one.
 */
public class IMMessageBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_MSG_UNREAD_COUNT = GmacsConstant.ACTION_MSG_UNREAD_COUNT;

    public static final String ACTION_IM_KICKED_OFF = "kickoff";
    
    public static final String ACTION_IM_CONNECTION_STATUS_CHANGED = "connect";

    public static final String EXTRA_MSG_UNREAD_COUNT = "unreadMsgCount";
    
    private IMMsgCountChangedListener imMsgCountChangedListener;
    private IMKickedOffListener imKickedOffListener;
    private IMContectionStatusChangedListener imContectionStatusChangedListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.e("action=" + intent.getAction());

        String action = intent.getAction();

        // A null or empty action is ignored, and unknown actions trigger no callback.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(ACTION_MSG_UNREAD_COUNT)) {
                // If the count extra is missing, the listener receives 0.
                int msgCount = intent.getIntExtra(EXTRA_MSG_UNREAD_COUNT, 0);
                // With no listener set, the broadcast is dropped rather than queued.
                if (imMsgCountChangedListener != null) {
                    imMsgCountChangedListener.onCountChanged(msgCount);
                }
            } else if (action.equals(ACTION_IM_KICKED_OFF)) {
                if (imKickedOffListener != null) {
                    imKickedOffListener.onKickedOff();
                }
            }else if(action.equals(ACTION_IM_CONNECTION_STATUS_CHANGED)){
                if (imContectionStatusChangedListener != null) {
                    imContectionStatusChangedListener.onChanged();
                }
            }
        }
    }
    
    public void setImMsgCountChangedListener(IMMsgCountChangedListener imMsgCountChangedListener) {
        this.imMsgCountChangedListener = imMsgCountChangedListener;
    }
    
    public void setIMKickedOffListener(IMKickedOffListener imKickedOffListener) {
        this.imKickedOffListener = imKickedOffListener;
    }
    public void setIMContectionStatusChangedListener(IMContectionStatusChangedListener imContectionStatusChangedListener) {
        this.imContectionStatusChangedListener= imContectionStatusChangedListener;
    }

}
