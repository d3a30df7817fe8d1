/*
 * Base of the call commands. parseWRTCCommand reads the "wrtc" key to choose the subclass parser
 * for call or event, or a plain instance for update, then fills the fields shared by all three.
 * STATUS_ACCEPTED is -1, which keeps it apart from the end-state codes, none of which is negative.
 */
package com.dortefen.android.wrtckit.command;

import org.json.JSONObject;

/**
 * 经IM指令通道收发的通话指令：{"wrtc":"call"|"update"|"event", ...}。
 * "update" 告知对方通话状态（接听、拒绝、取消、挂断），status 为其结束状态，接听为 -1。
 */
public class WRTCCommand {
    public static final int STATUS_ACCEPTED = -1;

    public String type;
    public String roomId;
    public int status;
    public int duration;

    /**
     * Returns null for text that is no WRTC command.
     */
    public static WRTCCommand parseWRTCCommand(String json) {
        JSONObject jo;
        try {
            jo = new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
        String type = jo.optString("wrtc");
        WRTCCommand command;
        if ("call".equals(type)) {
            command = WRTCCallCommand.parse(jo);
        } else if ("event".equals(type)) {
            command = WRTCEventCommand.parse(jo);
        } else if ("update".equals(type)) {
            command = new WRTCCommand();
        } else {
            return null;
        }
        // Shared fields are set after the subclass parser runs. A missing "status" or "duration"
        // reads as 0, and a missing "room_id" as the empty string.
        command.type = type;
        command.roomId = jo.optString("room_id");
        command.status = jo.optInt("status");
        command.duration = jo.optInt("duration");
        return command;
    }
}
