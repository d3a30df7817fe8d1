/*
 * Connects the IM SDK's message calls to the app's RxBus, so each kind of message activity is
 * posted there as a named event. Outgoing content is built from text, an audio file or an image
 * file and sent through one shared send listener, whose callbacks post the events. init has to run
 * before incoming messages reach the bus, because it registers the receive listener. Messages are
 * converted to UIMessage through IMSDKMgr, and when the converter returns null no event is posted.
 */
package com.midavik.android.m.c.im.core;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.tip.IMTipMessage;
import com.midavik.android.m.c.im.utils.IMLog;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.message.Message;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.MultiEvent;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 消息收发：收到的消息转换后以 "im_receive_message" 发出；发送的消息以 "im_send_message"，
 * 发送结果以 "im_send_message_result_call_back"，本地插入的消息以 "im_insert_local_message" 发出。
 */
public enum IMMessageMgr {
    /**
     * The single enum constant gives the one instance; only the receive listener and init belong
     * to it, and the other members are static.
     */
    INSTANCE;

    private final MessageManager.RecvMsgListener recvMsgListener = message -> {
        UIMessage uiMessage = IMSDKMgr.INSTANCE.converter(message);
        if (uiMessage != null) {
            RxBus.getInstance().postEvent(new SimpleEvent<>("im_receive_message", uiMessage));
        }
    };

    /**
     * Static because the static send methods share it; one listener object serves every send and
     * resend.
     */
    private static final MessageManager.SendIMMsgListener sendIMMsgListener = new MessageManager.SendIMMsgListener() {
        @Override
        public void onPreSaveMessage(Message message) {
            UIMessage uiMessage = IMSDKMgr.INSTANCE.converter(message);
            if (uiMessage != null) {
                RxBus.getInstance().postEvent(new SimpleEvent<>("im_send_message", uiMessage));
            }
        }

        // Posted on success and on failure alike; the map holds the SDK's raw Message, not a
        // converted UIMessage, under the keys errorCode, errorMessage and message.
        @Override
        public void onAfterSendMessage(int errorCode, String errorMessage, Message message) {
            Map<String, Object> map = new HashMap<>();
            map.put("errorCode", errorCode);
            map.put("errorMessage", errorMessage);
            map.put("message", message);
            RxBus.getInstance().postEvent(new MultiEvent("im_send_message_result_call_back", map));
        }
    };

    public void init() {
        MessageManager.getInstance().registerRecvMsgListener(recvMsgListener);
    }

    /**
     * Reads IMSDKMgr's login flag; true means the IM login has not succeeded.
     */
    public static boolean checkIsNotLogin() {
        return !IMSDKMgr.getInstance().isIMLoginSucceed();
    }

    public static void sendIMTextMsg(String content, String uid, String refer, int source) {
        IMTextMsg textMsg = new IMTextMsg();
        textMsg.mMsg = content;
        sendIMMsg(textMsg, uid, refer, source);
    }

    public static void sendIMVoiceMsg(String voicePath, int seconds, String uid, String refer, int source) {
        IMAudioMsg audioMsg = new IMAudioMsg();
        audioMsg.mLocalUrl = voicePath;
        // Length in whole seconds, as the caller passes it.
        audioMsg.mDuration = seconds;
        sendIMMsg(audioMsg, uid, refer, source);
    }

    public static void sendIMImageMsg(String imagePath, String uid, String refer, int source) {
        IMImageMsg imageMsg = new IMImageMsg();
        imageMsg.mLocalUrl = imagePath;
        sendIMMsg(imageMsg, uid, refer, source);
    }

    /**
     * Sends a failed message's content again to the same user.
     */
    public static void resendIMMsg(Message message) {
        // Keeps the original talk type and refer, while sendIMMsg always uses the normal talk
        // type; the receiver is the message's other party.
        Message.MessageUserInfo other = message.getTalkOtherUserInfo();
        MessageManager.getInstance().sendIMMsg(message.mTalkType, message.getMsgContent(), message.getRefer(),
                other.mUserId, other.mUserSource, sendIMMsgListener);
    }

    /**
     * A tip shown only on this device (it is not sent to the other side).
     */
    public static void insertLocalTipMessage(String tip, int type, String uid, String refer, int source) {
        IMTipMessage tipMessage = new IMTipMessage();
        tipMessage.setTip(tip);
        tipMessage.setType(type);
        // The sender is the current user and the receiver is the partner given by uid and source,
        // so the tip lands in that conversation.
        Message.MessageUserInfo sender = new Message.MessageUserInfo();
        sender.mUserId = IMSDKMgr.getInstance().getUserId();
        sender.mUserSource = IMSDKMgr.getInstance().getSource();
        Message.MessageUserInfo receiver = new Message.MessageUserInfo();
        receiver.mUserId = uid;
        receiver.mUserSource = source;
        MessageManager.getInstance().insertLocalMessage(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(),
                sender, receiver, refer, tipMessage, true,
                (errorCode, errorMessage, message) -> {
                    // On a non-zero error code the failure is only logged and no event is posted.
                    if (errorCode != 0) {
                        IMLog.log("[IMMessageMgr] insertLocalTipMessage " + errorCode + " " + errorMessage);
                        return;
                    }
                    UIMessage uiMessage = IMSDKMgr.INSTANCE.converter(message);
                    if (uiMessage != null) {
                        RxBus.getInstance().postEvent(new SimpleEvent<>("im_insert_local_message", uiMessage));
                    }
                });
    }

    private static void sendIMMsg(IMMessage content, String uid, String refer, int source) {
        // Every message from the three send helpers goes out with the normal talk type.
        MessageManager.getInstance().sendIMMsg(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), content, refer,
                uid, source, sendIMMsgListener);
    }
}
