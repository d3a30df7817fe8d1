/*
 * Host-implemented link from the call manager to IM. WRTCManager calls sendCallCommand to invite,
 * updateCallState for accept, busy and end, and insertLocalMessage once per finished call.
 * errorCode 0 in OnStartCallBack means success.
 */
package com.dortefen.android.wrtckit.api;

import com.dortefen.android.wrtckit.command.WRTCEventCommand;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;

/**
 * 通话组件交给IM的事：发指令、发起通话、更新通话状态，以及写通话记录消息。
 */
public interface WRTCListener {
    void sendEventCommand(WRTCEventCommand event);

    void sendCallCommand(WRTCCallInfo event, OnStartCallBack callBack);

    void updateCallState(WRTCCallInfo event);

    void insertLocalMessage(WRTCCallInfo event);

    interface OnStartCallBack {
        void onStartCall(int errorCode, String errorMessage, String roomId);
    }
}
