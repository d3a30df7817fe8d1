/*
 * Wraps the IM SDK's callback-based history fetch in RxJava Observables and converts raw SDK
 * messages into UIMessage objects for the UI. The overloads form a chain: shorter forms fill in
 * defaults (a count of 10 and a beginMsgId of -1L) and fall through to the four-argument
 * Observable. That Observable hands a callback to the five-argument method, which calls
 * MessageManager. When the user is not logged in, the Observable forms return an empty stream
 * without fetching. The class also holds small checks on single messages: a keyword test, a
 * local-send-status test, and an ack of the shown talk.
 */
package com.midavik.android.m.c.im.common;

import android.text.TextUtils;

import com.midavik.android.m.c.im.core.IMMessageMgr;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.utils.IMLog;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * @Description im 拉取消息历史工具类
 */
public final class IMMsgHelper {

    private static final String TAG = "IMMsgHelper";

    /**
     * 获取源聊天消息
     *
     * @param friendId
     * @param userSource
     * @param beginMsgId
     * @param count
     * @return
     */
    public static Observable<List<Message>> getHistorySourceMessages(final String friendId, final int userSource, final long beginMsgId, final int count) {
        // Checked when the Observable is built, not when it is subscribed to. An Observable
        // obtained while logged out stays empty after a later login, and it completes without
        // emitting.
        if (IMMessageMgr.checkIsNotLogin()) {
            return Observable.empty();
        }
        return Observable.create(new Observable.OnSubscribe<List<Message>>() {
            @Override
            public void call(final Subscriber<? super List<Message>> subscriber) {
                // The SDK answers asynchronously through this callback. errorCode and errorMessage
                // are not inspected: whatever list arrives, possibly null, is emitted once and the
                // stream completes, so onError is never raised from here.
                MessageManager.GetHistoryMsgCb callback = new MessageManager.GetHistoryMsgCb() {
                    @Override
                    public void onResult(int errorCode, String errorMessage, List<Message> mMsgList) {
                        IMLog.logD(TAG, "MessageManager.GetHistoryMsgCb friendId=" + friendId + "getHistoryMessages size:" + (mMsgList != null ? mMsgList.size() : 0));
                        // Skips delivery if the subscriber unsubscribed while the SDK call was in
                        // flight.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(mMsgList);
                            subscriber.onCompleted();
                        }

                    }
                };
                IMLog.logD(TAG, "getHistorySourceMessages friendId=" + friendId + " ,beginMsgId=" + beginMsgId + " ,userSource=" + userSource);
                // Resolves to the five-argument overload because of the callback parameter, not
                // back to this method.
                getHistorySourceMessages(friendId, userSource, beginMsgId, count, callback);
            }
        });
    }

    /**
     * 异步获取历史消息
     *
     * @param friendId
     * @param userSource
     * @param beginMsgId
     * @param count
     * @param callback
     */
    public static void getHistorySourceMessages(final String friendId, final int userSource, final long beginMsgId, final int count, final MessageManager.GetHistoryMsgCb callback) {
        IMLog.logD(TAG, "getHistorySourceMessages friendId:" + friendId + ",userSource：" + userSource);
        // beginMsgId and count reach the SDK unchanged, so the -1L default from the shorter
        // overloads is what the SDK sees when no starting message is given.
        MessageManager.getInstance().getHistoryAsync(friendId, userSource, beginMsgId, count, callback);
    }

    /**
     * 获取源聊天消息
     *
     * @param friendId
     * @param userSource
     * @param beginMsgId
     * @return
     */
    public static Observable<List<Message>> getHistorySourceMessages(final String friendId, final int userSource, final long beginMsgId) {
        return getHistorySourceMessages(friendId, userSource, beginMsgId, 10);
    }

    /**
     * 获取源聊天消息
     *
     * @param friendId
     * @param userSource
     * @return
     */
    public static Observable<List<Message>> getHistorySourceMessages(final String friendId, final int userSource) {
        // Example: (id, src) becomes (id, src, -1L), then (id, src, -1L, 10).
        return getHistorySourceMessages(friendId, userSource, -1L);
    }

    /**
     * 获取消息记录
     *
     * @param friendId 好友用户id
     * @return
     */
    public static Observable<List<UIMessage>> getHistoryMessages(final String friendId, final int userSource, final long beginMsgId, final int count) {
        IMLog.logD(TAG, "getHistoryMessages friendId=" + friendId + " ,beginMsgId=" + beginMsgId + " ,userSource=" + userSource);
        // Repeats the login check so a logged-out call returns an empty stream before the mapping
        // step is attached.
        if (IMMessageMgr.checkIsNotLogin()) {
            return Observable.empty();
        }
        return getHistorySourceMessages(friendId, userSource, beginMsgId, count)
                .map(new Func1<List<Message>, List<UIMessage>>() {
                    @Override
                    public List<UIMessage> call(List<Message> messageList) {
                        // Always returns a list, empty when the SDK sent null or nothing. Messages
                        // the converter turns into null are dropped, so 10 raw messages with 2
                        // unconvertible ones give 8.
                        List<UIMessage> uiMsgList = new ArrayList<>();
                        if (messageList != null && messageList.size() > 0) {
                            for (Message message : messageList) {
                                UIMessage uiMessage = IMSDKMgr.INSTANCE.converter(message);
                                if (uiMessage != null) {
                                    uiMsgList.add(uiMessage);
                                }
                            }
                        }
                        return uiMsgList;
                    }
                });
    }

    /**
     * 获取消息记录
     *
     * @param friendId 好友用户id
     * @return
     */
    public static Observable<List<UIMessage>> getHistoryMessages(final String friendId, final int userSource, final long beginMsgId) {
        return getHistoryMessages(friendId, userSource, beginMsgId, 10);
    }

    /**
     * 获取消息记录
     *
     * @param friendId 好友用户id
     * @return
     */
    public static Observable<List<UIMessage>> getHistoryMessages(final String friendId, final int userSource) {
        IMLog.logD(TAG, "getHistoryMessages friendId:" + friendId + ",userSource：" + userSource);
        // Same default chain as the source-message overloads: -1L as start, then a count of 10.
        return getHistoryMessages(friendId, userSource, -1L);
    }

    /**
     * 判断消息中是有包含"面试"关键词
     *
     * @param message
     * @return
     */
    public static boolean msgHasHitVideoInterview(UIMessage message) {
        if (message == null) return false;
        return msgHasHitVideoInterview(message.getOriMsg());
    }

    /**
     * 判断消息中是有包含"面试"关键词
     *
     * @param message
     * @return
     */
    public static boolean msgHasHitVideoInterview(Message message) {
        if (message == null) return false;
        IMMessage imMessage = message.getMsgContent();
        // Only plain text messages are tested; any other content type returns false.
        if (imMessage instanceof IMTextMsg) {
            CharSequence data = ((IMTextMsg) imMessage).mMsg;
            if (data == null) return false;
            String str = data.toString();
            // A plain substring match, so any text containing the keyword counts wherever it
            // appears.
            if (!TextUtils.isEmpty(str) && str.contains("面试")) return true;
        }
        return false;
    }

    /**
     * 判断是否是本地的消息，检查当前状态，true：是本地的消息，false：不是本地的消息
     *
     * @param message
     * @return
     */
    public static boolean isLocalMsg(Message message) {
        if (message == null) return false;
        // Send status 6 is treated the same as MSG_LOCAL; any other status returns false.
        if (message.getSendStatus() == Message.MSG_LOCAL || message.getSendStatus() == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ack 正在展示的消息
     *
     * @param userId
     * @param userSource
     */
    public static void ackMsgShow(String userId, int userSource) {
        // Forwards straight to the SDK's RecentTalkManager with no login check.
        RecentTalkManager.getInstance().ackTalkShow(userId, userSource);
    }
}
