/*
 * Keeps the state of one chat screen, keyed by the friend's mbUid and source, and hands it to the
 * UI through LiveData. History is paged into the single list mMessageList: the first page replaces
 * it and each later page is put in front of it. RxBus events for received, sent and locally
 * inserted messages are appended to its end. Send-result events mark the matching entry as failed
 * or not. A chat-list callback registered on IMChatMgr reports the other side's
 * showed-last-message id. init must run before any paging or event handling, because they all read
 * mFriendInfo; onCleared undoes the callback registration.
 */
package com.midavik.android.m.c.im.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.midavik.android.m.c.im.bean.ChatDialogBean;
import com.midavik.android.m.c.im.common.BaseViewModel;
import com.midavik.android.m.c.im.common.IMMsgHelper;
import com.midavik.android.m.c.im.core.IMChatMgr;
import com.midavik.android.m.c.im.core.IMMessageMgr;
import com.midavik.android.m.c.im.core.IMUserInfoService;
import com.midavik.android.m.c.im.interfaces.ChatListChangeCallback;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.midavik.android.m.c.im.task.ChatSendResumeTask;
import com.midavik.android.m.c.im.task.ChatVideoCheckTask;
import com.midavik.android.m.c.im.task.GetChatBasicTask;
import com.midavik.android.m.c.im.vo.ChatBasicVo;
import com.midavik.android.m.c.im.vo.ChatCheckVideoVo;
import com.midavik.android.m.c.im.vo.ChatSendResumeVo;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.midavik.android.m.c.im.vo.IMUserInfo;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_core.rx.module.bus.event.MultiEvent;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_framework.rx.retrofit.ErrorResultHelper;
import com.dortefen.hrg.utils.ArrayUtils;
import com.dortefen.hrg.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Every Rx subscription made here, whether a history query, a network task or an RxBus listener,
 * is passed to addSubscription from BaseViewModel.
 */
public class ChatViewModel extends BaseViewModel {
    public static final String TAG = "ChatViewModel";

    // FriendData
    private FriendInfo mFriendInfo;

    /**
     * Receives the full mMessageList after the first page loads and after each received, sent or
     * local message is appended.
     */
    private MutableLiveData<List<UIMessage>> mChatListLiveData = new MutableLiveData<>();
    /**
     * Receives the whole mMessageList after an older page is prepended, not only the new batch,
     * and also when that page comes back empty.
     */
    private MutableLiveData<List<UIMessage>> mMoreChatListLiveData = new MutableLiveData<>();
    /**
     * Receives the first page on its own, or null when that first query fails.
     */
    private MutableLiveData<List<UIMessage>> mHistoryListLiveData = new MutableLiveData<>();
    /**
     * Only ever posted true; it signals observers to redraw the list after downloads, audio player
     * changes and send results.
     */
    private MutableLiveData<Boolean> refreshListLiveData = new MutableLiveData<>();
    private MutableLiveData<ChatDialogBean> showDialogLiveData = new MutableLiveData<>();
    /**
     * Fed by two sources: the one-off lookup in getTalk and the chat-list callback whenever
     * IMChatMgr reports a change.
     */
    private MutableLiveData<Long> otherShowedLastMsgIdLiveData = new MutableLiveData<>();
    //当前下载用户信息
    private MutableLiveData<IMUserInfo> mUserInfoMutableLiveData = new MutableLiveData<>();

    // 聊天界面数据
    private MutableLiveData<ChatBasicVo> mChatBasicLiveData = new MutableLiveData<>();
    private MutableLiveData<ChatCheckVideoVo> mChatVideoLiveData = new MutableLiveData<>();
    private MutableLiveData<ChatSendResumeVo> mSendResumeLiveData = new MutableLiveData<>();


    public MutableLiveData<IMUserInfo> getUserInfoMutableLiveData() {
        return mUserInfoMutableLiveData;
    }

    public MutableLiveData<ChatDialogBean> getShowDialogLiveData() {
        return showDialogLiveData;
    }

    public MutableLiveData<Boolean> getRefreshListLiveData() {
        return refreshListLiveData;
    }

    public MutableLiveData<Long> getOtherShowedLastMsgIdLiveData() {
        return otherShowedLastMsgIdLiveData;
    }

    public MutableLiveData<ChatBasicVo> getChatBasicLiveData() {
        return mChatBasicLiveData;
    }

    public MutableLiveData<ChatCheckVideoVo> getChatCheckVideoData() {
        return mChatVideoLiveData;
    }

    public MutableLiveData<ChatSendResumeVo> getSendResumeData() {
        return mSendResumeLiveData;
    }

    private MutableLiveData<FriendInfo> mFriendInfoLiveData = new MutableLiveData<>();;

    public MutableLiveData<FriendInfo> getFriendInfoData() {
        return mFriendInfoLiveData;
    }



    private boolean hasGetUserInfo;

    /**
     * Ordered with the batch from the latest history page in front and live messages appended at
     * the end; the LiveData fields above are posted this same instance, so their observers see
     * later in-place changes.
     */
    private List<UIMessage> mMessageList = new ArrayList<>();

    public MutableLiveData<List<UIMessage>> getHistoryListLiveData() {
        return mHistoryListLiveData;
    }

    public MutableLiveData<List<UIMessage>> getChatListLiveData() {
        return mChatListLiveData;
    }

    public MutableLiveData<List<UIMessage>> getMoreChatListLiveData() {
        return mMoreChatListLiveData;
    }


    /**
     * Only replaces the friend; unlike init, it registers no listeners and starts no talk lookup.
     */
    public void setFriendInfo(FriendInfo friendInfo) {
        this.mFriendInfo = friendInfo;
    }

    /**
     * The friend is stored first because initListenerEvent ends in getTalk, which reads
     * mFriendInfo.mbUid straight away.
     */
    public void init(FriendInfo friendInfo) {
        this.mFriendInfo = friendInfo;
        initListenerEvent();
    }

    /**
     * Fetches the newest page without an anchor id; the older-page query is the same helper with a
     * minimum local id added.
     */
    public void getFirstPageHistoryMsgs() {
        addSubscription(
                IMMsgHelper.getHistoryMessages(mFriendInfo.mbUid, mFriendInfo.source)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<List<UIMessage>>() {
                            @Override
                            public void onNext(List<UIMessage> messageList) {
                                // The page is reversed in place before use, so the history
                                // LiveData, mMessageList and the chat LiveData all share the same
                                // reversed instance.
                                Collections.reverse(messageList);
                                mHistoryListLiveData.postValue(messageList);
                                // Replaces, rather than merges with, any messages the event
                                // listeners may have added to the earlier list.
                                mMessageList = messageList;
                                Logger.d(TAG, String.format("message:%s", messageList));
                                mChatListLiveData.postValue(mMessageList);
                                // A short first page, for example 5 messages, triggers one
                                // older-page load at once so the screen starts with more; 8 or
                                // more does not.
                                if (ArrayUtils.getSize(mMessageList) < 8) {
                                    loadMoreHistoryMsgs();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure only the history LiveData is told (with null);
                                // mMessageList and the chat LiveData stay as they were.
                                mHistoryListLiveData.postValue(null);
                            }
                        })
        );

    }

    /**
     * Pages backward from the local id of the front item of mMessageList, which is the oldest
     * loaded one, and puts the returned batch before it.
     */
    public void loadMoreHistoryMsgs() {
        // With an empty list, -1 is passed as the anchor instead of a real local id.
        long minId = -1;
        if (mMessageList.size() > 0) {
            minId = mMessageList.get(0).getLocalId();
        }
        addSubscription(
                IMMsgHelper.getHistoryMessages(mFriendInfo.mbUid, mFriendInfo.source, minId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<List<UIMessage>>() {
                            @Override
                            public void onNext(final List<UIMessage> messageList) {
                                Logger.d(TAG, String.format("loadMoreHistoryMsgs:%s", messageList));
                                if (messageList != null && messageList.size() > 0) {
                                    Collections.reverse(messageList);
                                    // The batch is reversed first and then inserted at index 0. A
                                    // batch of [c, b, a] before existing [d, e] gives [a, b, c, d,
                                    // e].
                                    mMessageList.addAll(0, messageList);
                                    mMoreChatListLiveData.postValue(mMessageList);
                                } else {
                                    // The unchanged list is still posted, so observers get an
                                    // answer even when no older messages came back.
                                    mMoreChatListLiveData.postValue(mMessageList);
                                }
                            }
                        })
        );

    }

    public void clearUnread() {
        // A missing friend skips the reset quietly; this matters in onCleared, which calls this
        // too.
        if (mFriendInfo != null) {
            IMChatMgr.INSTANCE.clearUnreadIdent(mFriendInfo.mbUid, mFriendInfo.source);
        }
    }

    /**
     * Subscribes to the eight RxBus topics, then registers the chat-list callback and starts the
     * talk lookup.
     */
    public void initListenerEvent() {
        initReceiveNewMsgRxEvent();
        initReferFriendRxEvent();
        initSendMsgRxEvent();
        initLocalMessageRxEvent();
        initDownloadSuccessEvent();
        initAudioPlayerStatusChange();
        initSocketStateChangedRxBus();
        initMessageSendStatusEvent();

        // Registration on the IMChatMgr singleton; onCleared removes it with the matching
        // unregister call.
        IMChatMgr.getInstance().registerChangedChatListCallback(chatListChangeCallback);

        getTalk();

    }

    private void getTalk(){
        // Asynchronous lookup of the stored talk for this friend; a null talk posts nothing, and
        // the id it carries goes to the same LiveData the chat-list callback uses.
        RecentTalkManager.getInstance().getTalkByIdAsync(mFriendInfo.mbUid, mFriendInfo.source, (i, s, talk) -> {
            if (talk != null) {
                otherShowedLastMsgIdLiveData.postValue(talk.otherShowedLastMsgId);
            }
        });
    }

    // 获取聊天界面同目标聊天 基础数据
    public void getChatBasicData(String fName) {
        // Posts the result of the basic-data task, or null after showing the error message, so
        // observers can tell success from failure.
        addSubscription(new GetChatBasicTask(fName)
                .exeForObservable()
                .subscribe(new SimpleSubscriber<ChatBasicVo>() {
                    @Override
                    public void onNext(ChatBasicVo chatBasicVo) {
                        super.onNext(chatBasicVo);
                        mChatBasicLiveData.postValue(chatBasicVo);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mChatBasicLiveData.postValue(null);
                        ErrorResultHelper.showErrorMsg(e);
                    }
                }));
    }

    //异步获取消息对应的用户缓存
    public void getCacheUser(IMUserToken token) {
        // The cached user arrives through a callback and is posted as it comes, so the observer
        // gets one value per call.
        IMUserInfoService.INSTANCE.getCachedUser(token, imUserInfo -> mUserInfoMutableLiveData.postValue(imUserInfo));
    }


    // 查询视频面试邀请状态
    public void checkVideoTask(String fName, boolean isVideo) {
        addSubscription(new ChatVideoCheckTask(fName)
                .exeForObservable()
                .subscribe(new SimpleSubscriber<ChatCheckVideoVo>() {
                    @Override
                    public void onNext(ChatCheckVideoVo chatCheckVideoVo) {
                        super.onNext(chatCheckVideoVo);
                        // The caller's isVideo flag is written onto the response before it is
                        // posted, so the observer can tell which request this answer is for.
                        chatCheckVideoVo.isVideo = isVideo;
                        mChatVideoLiveData.postValue(chatCheckVideoVo);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mChatVideoLiveData.postValue(null);
                        ErrorResultHelper.showErrorMsg(e);
                    }
                }));
    }


    // 发送简历
    public void sendResumeTask(String fname) {
        // Posts the send-resume result, or null on error after the error message is shown, the
        // same pattern as the other two task methods.
        addSubscription(new ChatSendResumeTask(fname)
                .exeForObservable()
                .subscribe(new SimpleSubscriber<ChatSendResumeVo>() {
                    @Override
                    public void onNext(ChatSendResumeVo chatSendResumeVo) {
                        super.onNext(chatSendResumeVo);
                        mSendResumeLiveData.postValue(chatSendResumeVo);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSendResumeLiveData.postValue(null);
                        ErrorResultHelper.showErrorMsg(e);
                    }
                }));
    }

    private void initReceiveNewMsgRxEvent() {
        addSubscription(
                RxBus.getInstance().toObservableOnMain("im_receive_message")
                        .subscribe(new SimpleSubscriber<Event>() {
                            @Override
                            public void onNext(Event event) {
                                super.onNext(event);
                                // Unread is cleared for this friend before the message is checked,
                                // so it also happens for messages that the filter below then
                                // drops.
                                clearUnread();
                                SimpleEvent simpleEvent = (SimpleEvent) event;
                                UIMessage msg = (UIMessage) simpleEvent.getAttachObj();
                                String uid = mFriendInfo.mbUid;
                                // Messages are dropped while the friend uid is empty, and also
                                // when the friend is neither the sender nor the receiver.
                                if (TextUtils.isEmpty(uid)) {
                                    return;
                                }
                                if (!uid.equals(msg.getFromuid()) && !uid.equals(msg.getTouid())) {
                                    return;
                                }
                                // Skips a message whose local id is already in the list; the
                                // linear scan costs time in proportion to the number of loaded
                                // messages.
                                for (int i = 0; i < mMessageList.size(); i++) {
                                    UIMessage message = mMessageList.get(i);
                                    if (msg.getLocalId() == message.getLocalId()) {
                                        return;
                                    }
                                }
                                mMessageList.add(msg);
                                mChatListLiveData.postValue(mMessageList);
                            }
                        })
        );

    }

    private void initReferFriendRxEvent() {
        addSubscription(
                RxBus.getInstance().toObservableOnMain("im_friend_info_update")
                        .subscribe(new SimpleSubscriber<Event>() {
                            @Override
                            public void onNext(Event event) {
                                super.onNext(event);
                                SimpleEvent simpleEvent = (SimpleEvent) event;
                                FriendInfo friendInfo = (FriendInfo) simpleEvent.getAttachObj();
                                if (friendInfo == null) return;
                                mFriendInfoLiveData.postValue(friendInfo);
                            }
                        })
        );
    }

    private void initSendMsgRxEvent() {
        addSubscription(
                RxBus.getInstance().toObservableOnMain("im_send_message")
                        .subscribe(new SimpleSubscriber<Event>() {
                            @Override
                            public void onNext(Event event) {
                                super.onNext(event);
                                SimpleEvent simpleEvent = (SimpleEvent) event;
                                UIMessage msg = (UIMessage) simpleEvent.getAttachObj();
                                // Unlike received messages, sent ones are appended with no uid
                                // filter and no duplicate check.
                                mMessageList.add(msg);
                                mChatListLiveData.postValue(mMessageList);
                            }
                        })
        );
    }

    private void initLocalMessageRxEvent() {
        addSubscription(
                RxBus.getInstance().toObservableOnMain("im_insert_local_message")
                        .subscribe(new SimpleSubscriber<Event>() {
                            @Override
                            public void onNext(Event event) {
                                super.onNext(event);
                                SimpleEvent simpleEvent = (SimpleEvent) event;
                                UIMessage msg = (UIMessage) simpleEvent.getAttachObj();
                                // Local messages, like the tip inserted for 41103 below, are
                                // appended in the same way, with no uid filter or duplicate check.
                                mMessageList.add(msg);
                                mChatListLiveData.postValue(mMessageList);
                            }
                        })
        );
    }


    private void initDownloadSuccessEvent() {
        addSubscription(
                RxBus.getInstance().toObservableOnMain("im_download_success")
                        .subscribe(new SimpleSubscriber<Event>() {
                            @Override
                            public void onNext(Event event) {
                                super.onNext(event);
                                // A download changes only how existing items look, so a redraw is
                                // requested instead of a list update.
                                refreshListLiveData.postValue(true);
                            }
                        })
        );
    }

    private void initAudioPlayerStatusChange() {
        addSubscription(
                RxBus.getInstance().toObservableOnMain("im_from_audio_player_status_change")
                        .subscribe(new SimpleSubscriber<Event>() {
                            @Override
                            public void onNext(Event event) {
                                super.onNext(event);
                                reDrawPage();
                            }
                        })
        );

    }

    private void initSocketStateChangedRxBus() {
        // Each connection status event calls checkOnline, whose body here is empty.
        addSubscription(RxBus.getInstance().toObservableOnMain("IM_CONNECT_STATUS_CHANGED")
                .subscribe(event -> {
                    checkOnline();
                }));
    }

    public void checkOnline() {
    }

    private void initMessageSendStatusEvent() {
        addSubscription(
                RxBus.getInstance().toObservableOnMain("im_send_message_result_call_back")
                        .subscribe(new SimpleSubscriber<Event>() {
                            @Override
                            public void onNext(Event event) {
                                super.onNext(event);
                                MultiEvent multiEvent = (MultiEvent) event;
                                Map<String, Object> map = multiEvent.getMap();
                                // The event's map carries the error code, an error message that is
                                // read but not used here, and the gmacs Message that was sent.
                                int errorCode = (Integer) map.get("errorCode");
                                String errorMessage = (String) map.get("errorMessage");
                                Message message = (Message) map.get("message");

                                // Code 40021 posts a dialog request tagged "validate_image_dg"
                                // that carries the failed message; any exception thrown while
                                // doing so is swallowed.
                                if (40021 == errorCode) {
                                    try {
                                        showDialogLiveData.postValue(new ChatDialogBean<>(message, "validate_image_dg"));
                                    } catch (Exception e) {
                                    }
                                } else if (41103 == errorCode) {//对方用户被屏蔽
                                    // For 41103, the tip is inserted only when the friend and its
                                    // refer are present. The send-fail flag below is set either way.
                                    if (mFriendInfo != null && !TextUtils.isEmpty(mFriendInfo.refer)) {
                                        IMMessageMgr.insertLocalTipMessage("该用户已被屏蔽，无法再接受消息", 0, mFriendInfo.mbUid, mFriendInfo.refer, mFriendInfo.source);
                                    }
                                }

                                // The gmacs message is matched to its UI entry by local id, and
                                // only the first match is updated; entries that are not
                                // AbstractMessage are found but left unchanged.
                                long localId = message.mLocalId;
                                for (UIMessage temp : mMessageList) {
                                    if (localId == temp.getLocalId()) {
                                        if (temp instanceof AbstractMessage) {
                                            ((AbstractMessage) temp).setSendFail(message.isMsgSendFailed());//根据消息发送失败的状态设置UI
                                        }
                                        break;
                                    }
                                }
                                // A redraw is posted for every result, whether or not a matching
                                // entry was found.
                                refreshListLiveData.postValue(true);
                            }
                        })
        );
    }

    private ChatListChangeCallback chatListChangeCallback = new ChatListChangeCallback() {
        @Override
        public void onChatListChanged(List<Talk> chatList) {
            // A null or empty change list leaves the showed-last-message id unchanged.
            if (chatList == null || chatList.size() == 0) return;
            long msgId = 0;
            // Takes the largest positive otherShowedLastMsgId among the talks with this friend.
            // Talks with 5, 0 and 9 post 9, and if all are 0 nothing is posted.
            for (Talk talk : chatList) {
                if (TextUtils.equals(talk.mTalkOtherUserId, mFriendInfo.mbUid)) {
                    if (talk.otherShowedLastMsgId > 0 && msgId < talk.otherShowedLastMsgId) {
                        msgId = talk.otherShowedLastMsgId;
                    }
                }
            }
            if (msgId > 0) {
                otherShowedLastMsgIdLiveData.postValue(msgId);
            }
        }
    };

    /**
     * Copies the non-empty picture and name onto mFriendInfo; only a new picture asks for a
     * redraw, and a null info changes nothing.
     */
    private void updateFriendInfo(IMUserInfo imUserInfo) {
        if (imUserInfo == null) {
            return;
        }
        String avatar = imUserInfo.pic;
        String name = imUserInfo.name;
        if (!TextUtils.isEmpty(avatar)) {
            mFriendInfo.avatar = avatar;
            reDrawPage();
        }
        if (!TextUtils.isEmpty(name)) {
            mFriendInfo.name = name;
        }
    }

    /**
     * Reuses the refresh LiveData, so a redraw here looks the same to observers as a download or
     * send-result refresh.
     */
    public void reDrawPage() {
        refreshListLiveData.postValue(true);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the callback so the IMChatMgr singleton no longer holds this view model, then
        // clears unread once more as the screen goes away.
        IMChatMgr.getInstance().unRegisterChangedChatListCallback(chatListChangeCallback);
        clearUnread();
    }
}
