/*
 * Carries an in-call event to the other party. parse reads the sender id and source, event type
 * and event info, and leaves isInitiator, otherId and otherSource at their defaults.
 */
package com.dortefen.android.wrtckit.command;

import org.json.JSONObject;

/**
 * 通话中的事件（发给对方）。
 */
public class WRTCEventCommand extends WRTCCommand {
    public boolean isInitiator;
    public String senderId;
    public int senderSource;
    public String otherId;
    public int otherSource;
    public String eventType;
    public String eventInfo;

    static WRTCEventCommand parse(JSONObject jo) {
        WRTCEventCommand command = new WRTCEventCommand();
        command.senderId = jo.optString("sender_id");
        command.senderSource = jo.optInt("sender_source");
        command.eventType = jo.optString("event_type");
        command.eventInfo = jo.optString("event_info");
        return command;
    }
}
