/*
 * Keeps one process-wide Push that holds the registered WPushListener objects and a private
 * preferences file named "wpush". initPush has to run first: it stores the config, loads or
 * creates the device id, and opens the preferences that bindUser, bindAlias and reportToken write
 * to. Before it runs, those three calls do nothing. Callbacks from the push receivers go to every
 * listener synchronously on the calling thread, except the device id, which is delivered on the
 * main thread.
 */
package com.dortefen.wbpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.wbpush.parameter.bean.PushMessageModel;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the wbpush SDK's front (the vendor push channels and the push server are not
 * available): initPush gives the device an id kept across restarts and reports it to the
 * listeners; bindUser and bindAlias keep the bound user and alias, reportToken a vendor
 * channel's token; what the vendor push receivers hand on reaches the listeners through
 * WPushListener.
 */
public class Push {

    public enum MessageType {
        Notify, PassThrough
    }

    /**
     * Also the base of PushMessageModel; onMessageArrived may overwrite messageID and
     * messageContent, and onNotificationClicked fills only content, type, title, description and
     * pushType.
     */
    public static class PushMessage {
        public String messageID;
        public String messageContent;
        public Map<String, String> messageInfos;
        public String alert;
        public String sound;
        public String badge;
        public MessageType messageType;
        public String pushType;
        public boolean isReceiver;
        public String description;
        public String title;
    }

    public interface WPushListener {
        void onDeviceIDAvailable(String deviceId);

        void onMessageArrived(PushMessage pushMessage);

        void onNotificationClicked(PushMessage pushMessage);

        void onError(int code, String msg);

        void onRequiredPermissions(String[] perms);

        void onNotificationStatus(int status);
    }

    private static final Push instance = new Push();

    public static Push getInstance() {
        return instance;
    }

    /**
     * Copy-on-write, so a listener added during a dispatch loop does not disturb it; each loop
     * walks a snapshot.
     */
    private final List<WPushListener> listeners = new CopyOnWriteArrayList<>();
    private SharedPreferences sp;
    private PushConfig config;

    public void addPushListener(WPushListener listener) {
        // Nulls and listeners already present by equals are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void initPush(Context context, PushConfig config) {
        this.config = config;
        sp = context.getApplicationContext().getSharedPreferences("wpush", Context.MODE_PRIVATE);
        String deviceId = sp.getString("device_id", null);
        // Only the first run stores a random UUID; later runs read it back, so the id survives
        // restarts, and apply writes it in the background.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", deviceId).apply();
        }
        final String id = deviceId;
        // Posted rather than called, so listeners added right after initPush, before the main
        // thread runs this, still get the id.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (WPushListener listener : listeners) {
                    listener.onDeviceIDAvailable(id);
                }
            }
        });
    }

    /**
     * 绑定用户，空串为解绑
     */
    public void bindUser(String userId) {
        if (sp != null) {
            sp.edit().putString("user", userId).apply();
        }
    }

    /**
     * 绑定别名，空串为解绑
     */
    public void bindAlias(String alias) {
        if (sp != null) {
            sp.edit().putString("alias", alias).apply();
        }
    }

    public void connectService(Activity activity) {
    }

    /**
     * 厂商通道收到的消息：服务端自定义内容的 msgid、customer 作为消息 id 与内容交给监听者
     */
    public void onMessageArrived(PushMessageModel message) {
        // Changes the passed model in place before handing it on; without serveMessage, the
        // model's own messageID and messageContent go out unchanged.
        if (message.serveMessage != null) {
            message.messageID = message.serveMessage.msgid;
            message.messageContent = message.serveMessage.customer;
        }
        for (WPushListener listener : listeners) {
            listener.onMessageArrived(message);
        }
    }

    /**
     * 通知被点击：content 为消息内容，交给 WPushListener.onNotificationClicked
     */
    public void onNotificationClicked(Context context, MessageType type, String content, String title,
                                      String description, String pushType) {
        PushMessage message = new PushMessage();
        message.messageContent = content;
        message.messageType = type;
        message.title = title;
        message.description = description;
        message.pushType = pushType;
        for (WPushListener listener : listeners) {
            listener.onNotificationClicked(message);
        }
    }

    /**
     * 厂商通道的注册结果；成功时记下该通道的 token
     */
    public void reportToken(String pushType, String token, boolean success) {
        if (success && sp != null) {
            // There is one key per channel, e.g. pushType "x" is stored under "token_x"; a failed
            // registration leaves any earlier token in place.
            sp.edit().putString("token_" + pushType, token).apply();
        }
    }

    public void onError(int code, String msg) {
        for (WPushListener listener : listeners) {
            listener.onError(code, msg);
        }
    }

    public void onRequiredPermissions(String[] perms) {
        for (WPushListener listener : listeners) {
            listener.onRequiredPermissions(perms);
        }
    }

    public void reportPassThroughMessageClicked(PushMessage pushMessage) {
    }
}
