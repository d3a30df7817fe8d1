/*
 * Call record body that maps call_type, duration and final_state to int fields. refer is neither
 * written by encode nor read by decode.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONObject;

/**
 * 音视频通话记录：通话类型、时长与结束状态。
 */
public class IMCallMsg extends IMMessage {
    public String refer;
    public int callType;
    public int durationInSeconds;
    public int finalState;

    public IMCallMsg() {
        super("call");
    }

    @Override
    public void decode(JSONObject jo) {
        callType = jo.optInt("call_type");
        durationInSeconds = jo.optInt("duration");
        finalState = jo.optInt("final_state");
    }

    @Override
    public void encode(JSONObject jo) {
        try {
            jo.put("call_type", callType);
            jo.put("duration", durationInSeconds);
            jo.put("final_state", finalState);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getPlainText() {
        // Only call type 2 shows as a video call. Every other value, including a missing one read
        // as 0, shows as a voice call.
        return callType == 2 ? "[视频通话]" : "[语音通话]";
    }
}
