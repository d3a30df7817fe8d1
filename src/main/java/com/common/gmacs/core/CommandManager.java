/*
 * Sends commands and call signals through a WChatClient's core client and fans incoming command
 * JSON out to registered listeners. onReceived parses each payload once. Every listener gets the
 * raw string and, when parsing succeeds, the Command. Event and call-state requests carry no
 * callback; startCall reports the server's room id.
 */
package com.common.gmacs.core;

import com.common.gmacs.parse.command.Command;
import com.common.gmacs.parse.command.EventCommand;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.internal.ClientInternal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 指令：发事件指令、发起与更新通话，以及把收到的指令交给监听者。
 */
public class CommandManager {
    private final WChatClient client;
    /**
     * Copy-on-write, so listeners may register or unregister during dispatch without disturbing
     * the loop.
     */
    private final List<OnReceivedCommandListener> listeners = new CopyOnWriteArrayList<>();

    CommandManager(WChatClient client) {
        this.client = client;
    }

    public static CommandManager getInstance() {
        // Returns the manager held by WChatClient.at(0), not a separate singleton.
        return WChatClient.at(0).getCommandManager();
    }

    public void registerOnReceivedCommandListener(OnReceivedCommandListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per command.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterOnReceivedCommandListener(OnReceivedCommandListener listener) {
        listeners.remove(listener);
    }

    void onReceived(String commandJson) {
        // Parsed before the loop, so all listeners share one Command.
        Command command = Command.parse(commandJson);
        for (OnReceivedCommandListener listener : listeners) {
            listener.onReceivedJSONString(commandJson);
            // Payloads that cannot be parsed reach listeners only as the raw string.
            if (command != null) {
                listener.onReceivedCommand(command);
            }
        }
    }

    public void sendEventCommand(EventCommand command) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_id", command.userId);
        // Ints and booleans are sent as their string forms, so true becomes "true".
        params.put("to_source", String.valueOf(command.userSource));
        params.put("need_offline_push", String.valueOf(command.needOfflinePush));
        params.put("event_type", command.eventType);
        params.put("event_info", command.eventInfo);
        // No callback is passed, so the caller never learns whether the request succeeded.
        client.getCoreClient().requestSession("/command/event", params, null);
    }

    /**
     * 发起通话：服务端分配房间并把邀请指令下发给对方。
     */
    public void startCall(String receiverId, int receiverSource, String shopId, int shopSource, String roomId,
                          String callType, String extend, final OnStartCallCb cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_id", receiverId);
        params.put("to_source", String.valueOf(receiverSource));
        // Optional fields turn null into an empty string, while callType is passed as given.
        params.put("shop_id", shopId == null ? "" : shopId);
        params.put("shop_source", String.valueOf(shopSource));
        params.put("room_id", roomId == null ? "" : roomId);
        params.put("call_type", callType);
        params.put("extend", extend == null ? "" : extend);
        client.getCoreClient().requestSession("/call/start", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                // The room id comes from room_id in the reply data, or is an empty string when
                // there is no data; cb may be null.
                JSONObject data = ClientInternal.dataOf(response);
                if (cb != null) {
                    cb.onStartCall(errorInfo.getErrorCode(), errorInfo.getErrorMessage(),
                            data == null ? "" : data.optString("room_id"));
                }
            }
        });
    }

    /**
     * 通话状态变化（接听、拒绝、挂断等），服务端转给对方。
     */
    public void updateCallState(String senderId, int senderSource, String receiverId, int receiverSource, String roomId,
                                int duration, String endDesc, int status, String callType, String extend) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sender_id", senderId);
        params.put("sender_source", String.valueOf(senderSource));
        params.put("to_id", receiverId);
        params.put("to_source", String.valueOf(receiverSource));
        params.put("room_id", roomId == null ? "" : roomId);
        params.put("duration", String.valueOf(duration));
        params.put("end_desc", endDesc == null ? "" : endDesc);
        params.put("status", String.valueOf(status));
        params.put("call_type", callType);
        params.put("extend", extend == null ? "" : extend);
        // Fire-and-forget, like sendEventCommand.
        client.getCoreClient().requestSession("/call/update", params, null);
    }

    public interface OnReceivedCommandListener {
        void onReceivedJSONString(String commandString);

        void onReceivedCommand(Command command);
    }

    public interface OnStartCallCb {
        void onStartCall(int errorCode, String errorMessage, String roomId);
    }
}
