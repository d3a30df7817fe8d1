/*
 * Connects the WRTC calling SDK to the IM clients. initWRTC stores the environment, app id and
 * client type on WRTCManager, then registers a listener and two providers there. The listener
 * turns SDK call events into event commands, call starts, call-state updates and locally inserted
 * call messages, and inserted messages are posted to RxBus as UIMessage events. The image provider
 * fetches bitmaps through Fresco and answers on the main thread, and the user-info provider
 * resolves a display name through the contacts manager. Each callback picks its WChatClient
 * through findClient, which falls back to the first client when no logged-in client matches.
 */
package com.midavik.android.m.c.im.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.common.gmacs.core.CommandManager;
import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMCallMsg;
import com.common.gmacs.parse.command.EventCommand;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortefen.android.wrtckit.api.ImageLoaderProvider;
import com.dortefen.android.wrtckit.api.UserInfoRequestProvider;
import com.dortefen.android.wrtckit.api.WRTCListener;
import com.dortefen.android.wrtckit.command.WRTCEventCommand;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;
import com.dortefen.bangbang.uicomponents.utils.FrescoUtils;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;

/**
 * 初始化WRTC相关逻辑
 */
public class WRTCInitLogic {

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, which happens
     * on the first getInstance call, so class initialisation yields one shared instance without
     * any locking.
     */
    private static class WRTCHolder {
        private static final WRTCInitLogic INSTANCE = new WRTCInitLogic();
    }

    /**
     * Returns the one shared instance; the class holds no fields, so what callers share is only
     * the registrations it makes on WRTCManager.
     */
    public static WRTCInitLogic getInstance() {
        return WRTCHolder.INSTANCE;
    }

    /**
     * 通话相关的WRTC sdk初始化
     * @param env 环境变量
     * @param appId appId
     * @param clientType clientType
     */
    public void initWRTC(int env, String appId, String clientType) {

        // The three settings are pushed before the listener and providers are registered; a repeat
        // call builds fresh anonymous instances and hands them to the same setters again.
        WRTCManager.getInstance().setEnv(env);
        WRTCManager.getInstance().setAppId(appId);
        WRTCManager.getInstance().setClientType(clientType);

        initWRTCListener();
    }

    private void initWRTCListener() {
        // Bridges SDK call events to the IM layer; each method resolves its client from the
        // event's initiator flag through findClient.
        WRTCManager.getInstance().setWRTCListener(new WRTCListener() {
            @Override
            public void sendEventCommand(WRTCEventCommand event) {
                EventCommand eventCommand = new EventCommand();
                eventCommand.userId = event.otherId;
                eventCommand.userSource = event.otherSource;
                // Event commands go out without offline push, addressed to otherId/otherSource.
                eventCommand.needOfflinePush = false;
                eventCommand.eventType = event.eventType;
                eventCommand.eventInfo = event.eventInfo;
                // The sending client comes from findClient and the event's initiator flag, not
                // from the command's target fields.
                findClient(event).getCommandManager().sendEventCommand(eventCommand);
            }

            @Override
            public void sendCallCommand(WRTCCallInfo event, final OnStartCallBack callBack) {
                // The start request uses getCurrentCallType, while the success traces below branch
                // on getCallType.
                findClient(event).getCommandManager().startCall(
                        event.getReceiverId(),
                        event.getReceiverSource(),
                        event.getShopId(),
                        event.getShopSource(),
                        event.getRoomId(),
                        event.getCurrentCallType(),
                        event.getExtend(),
                        new CommandManager.OnStartCallCb() {
                            @Override
                            public void onStartCall(int errorCode, String errorMessage, String roomId) {
                                // The caller's callback may be null; when present it is told the
                                // result before any tracing happens.
                                if (callBack != null) {
                                    callBack.onStartCall(errorCode, errorMessage, roomId);
                                }

                                // Only a successful start (errorCode 0) is traced: call type 1
                                // logs the voice-connect event, type 2 the video-connect event,
                                // and any other type logs nothing.
                                if (errorCode == 0) {
                                    if (1 == event.getCallType()) {
                                        new ActionTrace.Builder(PageInfo.get(WRTCInitLogic.class))
                                                .with("imdetails",
                                                        "InputVoiceCall_connect",
                                                        "click").trace();
                                    } else if (2 == event.getCallType()) {
                                        new ActionTrace.Builder(PageInfo.get(WRTCInitLogic.class))
                                                .with("imdetails",
                                                        "InputVideoCall_connect",
                                                        "click").trace();
                                    }
                                }
                            }
                        }
                );
            }

            @Override
            public void updateCallState(WRTCCallInfo event) {
                // Forwards the call's final figures (duration, end description, status or error
                // code) unchanged; nothing is reported back to the SDK.
                findClient(event).getCommandManager().updateCallState(
                        event.getSenderId(),
                        event.getSenderSource(),
                        event.getReceiverId(),
                        event.getReceiverSource(),
                        event.getRoomId(),
                        event.getDuration(),
                        event.getEndDesc(),
                        event.getStatusOrErrorCode(),
                        event.getCurrentCallType(),
                        event.getExtend());
            }

            @Override
            public void insertLocalMessage(final WRTCCallInfo event) {
                // Sender and receiver are copied as given, so the stored message keeps the call's
                // direction whichever side is local.
                Message.MessageUserInfo messageUserInfoSender = new Message.MessageUserInfo();
                messageUserInfoSender.mUserId = event.getSenderId();
                messageUserInfoSender.mUserSource = event.getSenderSource();

                Message.MessageUserInfo messageUserInfoReceiver = new Message.MessageUserInfo();
                messageUserInfoReceiver.mUserId = event.getReceiverId();
                messageUserInfoReceiver.mUserSource = event.getReceiverSource();

                final IMCallMsg imCallMsg = new IMCallMsg();
                imCallMsg.refer = event.getRefer();
                // A mixed call is stored with callType 4 instead of the event's own type; the
                // end-of-call traces below handle only types 1 and 2.
                imCallMsg.callType = event.isMix() ? 4 : event.getCallType();
                imCallMsg.durationInSeconds = event.getDuration();
                imCallMsg.finalState = event.getStatusCode();

                final boolean isRead;

                // The message counts as read unless this side did not start the call and
                // finalState is 0, 5 or 2; e.g. a non-initiator with finalState 5 gets isRead
                // false, while an initiator gets true whatever the state.
                isRead = !(!event.isInitiator()
                        && (imCallMsg.finalState == 0 || imCallMsg.finalState == 5 || imCallMsg.finalState == 2));

                // isRead is passed for two flags of the insert, and the result arrives
                // asynchronously in the callback below.
                findClient(event).getMessageManager().insertLocalMessageAdvanced(
                        Gmacs.TalkType.TALKTYPE_NORMAL.getValue(),
                        messageUserInfoSender, messageUserInfoReceiver,
                        event.getRefer(),
                        imCallMsg,
                        false,
                        isRead,
                        isRead,
                        event.getCmdId(), event.getCreateTime(),
                        new MessageManager.InsertLocalMessageCb() {
                            @Override
                            public void onInsertLocalMessage(int errorCode, String errorMessage, Message message) {
                                // A failed insert stops here, so no trace, no bus event and no
                                // acknowledgement happen.
                                if (errorCode != 0) {
                                    return;
                                }
                                // 插入本地消息转换
                                final UIMessage uiMessage = IMSDKMgr.INSTANCE.converter(message);
                                // A message the converter cannot map comes back null and is
                                // dropped without any trace or bus event.
                                if (uiMessage == null) {
                                    return;
                                }
                                // Tracing runs before the bus post; subscribers of
                                // im_insert_local_message receive the converted UIMessage, not the
                                // raw Message.
                                videoMessagePoint(message, uiMessage);
                                SimpleEvent insertEvent = new SimpleEvent<>(
                                        "im_insert_local_message",
                                        uiMessage);
                                RxBus.getInstance().postEvent(insertEvent);

                                // Only read messages lead to ackTalkShow; unread calls skip it.
                                if (isRead) {
                                    // 接收是自己
                                    Message.MessageUserInfo otherInfo = findClient(event)
                                            .getUserId().equals(messageUserInfoReceiver.mUserId)
                                            ? messageUserInfoSender
                                            : messageUserInfoReceiver;

                                    String otherId = otherInfo.mUserId;
                                    // The source is chosen separately from the id: if the client's
                                    // source equals the receiver's source the sender's source is
                                    // used, otherwise the receiver's.
                                    int otherSource = findClient(event).getSource()
                                            == messageUserInfoReceiver.mUserSource
                                            ? messageUserInfoSender.mUserSource
                                            : messageUserInfoReceiver.mUserSource;

                                    findClient(event).getRecentTalkManager().ackTalkShow(otherId, otherSource);
                                }
                            }

                            // Emits end-of-call traces: only IMCallMsg content with finalState 3
                            // is traced; a positive duration first logs the connect event, then
                            // the end event carries code_id 1 for a self-sent message and 2
                            // otherwise.
                            private void videoMessagePoint(Message message, UIMessage uiMessage) {
                                final IMMessage imMessage = message.getMsgContent();
                                if (imMessage == null) {
                                    return;
                                }
                                if (uiMessage == null) {
                                    return;
                                }
                                IMCallMsg msgContent = null;
                                // Non-call content leaves msgContent null and returns just below.
                                if (imMessage instanceof IMCallMsg) {
                                    msgContent = (IMCallMsg) imMessage;
                                }
                                if (msgContent == null) {
                                    return;
                                }
                                if (2 == msgContent.callType) {
                                    if (msgContent.finalState == 3) {
                                        // 视频通话结束

                                        if (msgContent.durationInSeconds > 0) {
                                            new ActionTrace.Builder(PageInfo.get(WRTCInitLogic.class))
                                                    .with("imdetails",
                                                            "InputVideoCall_connect",
                                                            "click").trace();
                                        }

                                        new ActionTrace.Builder(PageInfo.get(WRTCInitLogic.class))
                                                .with("imdetails",
                                                        "InputVideoCall_end",
                                                        "click")
                                                .appendParam("code_id",
                                                        uiMessage.isSelfSendMsg() ? "1" : "2")
                                                .trace();
                                    }

                                } else if (1 == msgContent.callType) {
                                    if (msgContent.finalState == 3) {
                                        // 语音通话结束

                                        if (msgContent.durationInSeconds > 0) {
                                            new ActionTrace.Builder(PageInfo.get(WRTCInitLogic.class))
                                                    .with("imdetails",
                                                            "InputVoiceCall_connect",
                                                            "click").trace();
                                        }

                                        new ActionTrace.Builder(PageInfo.get(WRTCInitLogic.class))
                                                .with("imdetails",
                                                        "InputVoiceCall_end",
                                                        "click")
                                                .appendParam("code_id",
                                                        uiMessage.isSelfSendMsg() ? "1" : "2")
                                                .trace();
                                    }
                                }
                            }
                        });
            }
        });

        WRTCManager.getInstance().setImageLoaderProvider(new ImageLoaderProvider() {
            @Override
            public void loadImage(String url, final ImageListener listener) {

                // 使用fresco 加载图片
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // The URL is parsed into a Fresco request and also passed as the caller context of
                // the fetch.
                ImageRequest imageRequest =
                        ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(url))
                                .build();
                DataSource<CloseableReference<CloseableImage>>
                        dataSource = imagePipeline.fetchDecodedImage(imageRequest, url);

                // The subscriber runs on Fresco's UI-thread executor, yet results are still posted
                // to the main looper.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(final Bitmap result) {
                        // the pipeline may recycle its bitmap once this returns: the listener gets a copy
                        final Bitmap bitmap = FrescoUtils.bitmapClone(result);

                        // 防止加载图片的回调方法运行在非主线程上
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null copy, or a bitmap with zero width or height, goes to
                                // onError, so onResponse only ever receives a bitmap with both
                                // dimensions non-zero, always with the flag true.
                                if (null != bitmap
                                        && bitmap.getWidth() != 0
                                        && bitmap.getHeight() != 0) {
                                    listener.onResponse(bitmap, true);
                                } else {
                                    listener.onError();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // Failures are posted to the main looper too, so both listener outcomes
                        // are delivered on the main thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError();
                            }
                        });
                    }
                }, UiThreadImmediateExecutorService.getInstance());
            }
        });


        WRTCManager.getInstance().setUserInfoRequestProvider(new UserInfoRequestProvider() {
            @Override
            public void requestUserInfoAsync(String selfId, int selfSource, String otherId, int otherSource, String shopId, int shopSource, final GetUserInfoCb cb) {

                // The shop lookup is used only when shopId is non-empty and shopSource equals
                // 9999; a null or empty shopId, or any other source, takes the plain user lookup.
                if (!TextUtils.isEmpty(shopId) && shopSource == 9999) {
                    ShopParams shopParams = new ShopParams(shopId, shopSource);
                    TalkOtherPair talkOtherPair = new TalkOtherPair(otherId, otherSource, shopParams);

                    // The error code is ignored: cb gets the display name when user info came back
                    // and an empty string when it is null, and a null cb is simply skipped.
                    findClient(selfId, selfSource).getContactsManager().getShopUserInfoAsync(talkOtherPair, new ContactsManager.GetUserInfoCb() {
                        @Override
                        public void done(int errorCode, String errorMessage, UserInfo resultResultUserInfo) {
                            if (cb != null) {
                                if (resultResultUserInfo != null) {
                                    cb.onGetUserInfo(resultResultUserInfo.getNameToShow());
                                } else {
                                    cb.onGetUserInfo("");
                                }
                            }
                        }
                    });
                } else {
                    // Same answer rules as the shop branch, keyed only by otherId and otherSource.
                    findClient(selfId, selfSource).getContactsManager().getUserInfoAsync(otherId, otherSource, new ContactsManager.GetUserInfoCb() {
                        @Override
                        public void done(int errorCode, String errorMessage, UserInfo resultResultUserInfo) {
                            if (cb != null) {
                                if (resultResultUserInfo != null) {
                                    cb.onGetUserInfo(resultResultUserInfo.getNameToShow());
                                } else {
                                    cb.onGetUserInfo("");
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Scans all clients for one that is logged in and matches both user id and source; the first
     * match wins, and with none it falls back to WChatClient.at(0).
     */
    private WChatClient findClient(String userId, int source) {
        for (WChatClient client : WChatClient.getClients()) {
            if (client.isLoggedIn() && client.getUserId().equals(userId) && client.getSource() == source) {
                return client;
            }
        }
        return WChatClient.at(0);
    }

    /**
     * Looks up by sender id and source when isInitiator is set, otherwise by otherId and
     * otherSource.
     */
    private WChatClient findClient(WRTCEventCommand event) {
        return findClient(event.isInitiator ? event.senderId : event.otherId,
                event.isInitiator ? event.senderSource : event.otherSource);
    }

    /**
     * Same rule for call info: sender fields when isInitiator() is true, receiver fields
     * otherwise; e.g. a call with isInitiator false resolves by receiver id and source.
     */
    private WChatClient findClient(WRTCCallInfo event) {
        return findClient(event.isInitiator() ? event.getSenderId() : event.getReceiverId(),
                event.isInitiator() ? event.getSenderSource() : event.getReceiverSource());
    }




}
