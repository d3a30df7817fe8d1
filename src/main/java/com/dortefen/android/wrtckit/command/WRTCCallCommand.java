/*
 * Carries a call invitation between the parties: sender and receiver ids and sources, the
 * receiver's display data, the shop, the call type, and the pass-through refer and extend strings.
 * getInitiatorCallCommand builds the caller's own invitation. parse reads an incoming one and is
 * called from WRTCCommand.parseWRTCCommand, which then fills type, roomId, status and duration.
 * callType is always 1, 2 or 3.
 */
package com.dortefen.android.wrtckit.command;

import com.dortefen.android.wrtckit.model.State;

import org.json.JSONObject;

/**
 * 通话邀请：发起方、接收方、对方所属店铺与通话类型。
 */
public class WRTCCallCommand extends WRTCCommand {
    public String senderId;
    public int senderSource;
    public String toId;
    public int toSource;
    public String toAvatar;
    public String toName;
    public String shopId;
    public int shopSource;
    public boolean isMixed;
    public int callType;
    public String refer;
    public String extend;

    public String getToId() {
        return toId;
    }

    public int getToSource() {
        return toSource;
    }

    /**
     * 发起方的邀请；callType 为 "audio" 或 "video"。
     */
    public static WRTCCallCommand getInitiatorCallCommand(String callType, String senderId, int senderSource,
                                                          String toId, int toSource, String toAvatar, String toName,
                                                          String refer, String extend) {
        WRTCCallCommand command = new WRTCCallCommand();
        command.type = "call";
        // Only a value equal to State.getCallType(2) gives 2; anything else, including null, gives
        // 1.
        command.callType = State.getCallType(2).equals(callType) ? 2 : 1;
        command.senderId = senderId;
        command.senderSource = senderSource;
        command.toId = toId;
        command.toSource = toSource;
        command.toAvatar = toAvatar;
        command.toName = toName;
        command.refer = refer;
        command.extend = extend;
        // For a call the user starts, shopId is empty, shopSource is 0, isMixed is false, and
        // roomId stays null until the room reply arrives.
        command.shopId = "";
        return command;
    }

    static WRTCCallCommand parse(JSONObject jo) {
        WRTCCallCommand command = new WRTCCallCommand();
        command.senderId = jo.optString("sender_id");
        command.senderSource = jo.optInt("sender_source");
        command.toId = jo.optString("to_id");
        command.toSource = jo.optInt("to_source");
        command.shopId = jo.optString("shop_id");
        command.shopSource = jo.optInt("shop_source");
        command.isMixed = jo.optBoolean("is_mixed");
        String callType = jo.optString("call_type");
        // "video" gives 2 and "ip" gives 3; anything else, including a missing key, gives 1.
        // to_avatar and to_name are not read, so those fields stay null.
        command.callType = "video".equals(callType) ? 2 : "ip".equals(callType) ? 3 : 1;
        command.refer = jo.optString("refer");
        command.extend = jo.optString("extend");
        return command;
    }
}
