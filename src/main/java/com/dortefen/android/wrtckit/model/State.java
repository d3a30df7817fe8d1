/*
 * Holds the mutable state of one call, built from the command that started it. The call type and
 * room id start as copies of the command's fields and can later change on their own. The static
 * helper turns a numeric call type into the word used in commands.
 */
package com.dortefen.android.wrtckit.model;

import com.dortefen.android.wrtckit.command.WRTCCallCommand;

/**
 * 一次通话的状态。status：7 邀请中，8 网络电话接通中，9 已接通；currentCallType：1 音频，2 视频，3 网络电话。
 */
public class State {
    public static final int STATUS_INVITING = 7;
    public static final int STATUS_IP_CALLING = 8;
    public static final int STATUS_CONNECTED = 9;

    public final WRTCCallCommand callCommand;
    public final boolean isInitiator;
    /**
     * Every new call starts as inviting, and other code moves it on to 8 or 9.
     */
    public int status = STATUS_INVITING;
    public int currentCallType;
    public boolean isRearCamera;
    public boolean isIPCallRinging;
    public boolean calleeShownInvitingActivity;
    public String roomId;
    public long connectedTime;
    /**
     * Set once at construction from wall-clock time, so it marks when this object was made and not
     * when the call connected.
     */
    public long createTime = System.currentTimeMillis();

    public State(WRTCCallCommand callCommand, boolean isInitiator) {
        this.callCommand = callCommand;
        this.isInitiator = isInitiator;
        // Seeded from the command here but public and mutable, so it can later differ from
        // callCommand.callType.
        this.currentCallType = callCommand.callType;
        this.roomId = callCommand.roomId;
    }

    /**
     * 通话类型在指令里的写法。
     */
    public static String getCallType(int callType) {
        // Any value other than 2 or 3 gives "audio", including 1 and unknown values such as 0 or
        // 5.
        switch (callType) {
            case 2:
                return "video";
            case 3:
                return "ip";
            default:
                return "audio";
        }
    }
}
