/*
 * Caches the recent IM talk list in a process-wide enum singleton, keyed by the other user's id,
 * and feeds two sets of callbacks. A full reload starts when reqRecentTalks posts a bus event. The
 * event is throttled to one per 2000 ms, then asynFetchRecentTalks queries the normal talk type
 * and type 19, drops talks older than 62 days, replaces the cache and passes the whole list to
 * listCallbacks. Incremental SDK changes arrive through mTalkChangeListener and are filtered the
 * same way. postChatList batches them, TalkListData.updateIncrement merges them, and only the
 * changed talks go to changedListCallbacks. init registers the listener on its first call and
 * forces a reload on later calls, and destory undoes both.
 */
package com.midavik.android.m.c.im.core;

import android.os.Handler;
import android.os.SystemClock;

import com.midavik.android.m.c.im.interfaces.ChatListChangeCallback;
import com.midavik.android.m.c.im.utils.IMLog;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.hrg.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 缓存IM聊天列表信息
 *
 */
public enum IMChatDataSource{

    /**
     * The single constant; its constructor subscribes to the fetch event and calls init, so both
     * happen once, when the enum is first touched.
     */
    INSTANCE;
    public static final int MAX_GROUP_MEMBER_COUNT = 1000;
    private final static String ACTION_FETCH_IM_CHAT_LIST = "fetch_im_chat_list";
    /**
     * Batches smaller than this are held to the 500 ms spacing in postChatList; a batch of 20 or
     * more talks is sent at once.
     */
    private static final int SEND_CACHE_SIZE = 20;
    /**
     * 62 days in milliseconds (60*1000*60*24*62 = 5,356,800,000), which is beyond int range, hence
     * the leading 60L; talks updated before now minus this are dropped on both the full and
     * incremental paths.
     */
    private static final long TWO_MONTH = 60L*1000*60*24*62;
    /**
     * Set by the first init and cleared by destory; it decides whether init registers the listener
     * or only reloads.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * These callbacks receive only the talks that updateIncrement reports as added, updated or
     * deleted.
     */
    private final Set<ChatListChangeCallback> changedListCallbacks = new CopyOnWriteArraySet<>();
    //那些要处理消息变更的
    private final static int[] MSG_TYPE_LIST = {Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), 19};
    /**
     * These callbacks receive the full cached list after each full fetch.
     */
    private final Set<ChatListChangeCallback> listCallbacks = new CopyOnWriteArraySet<>();

    /**
     * A null list leaves size at -1 and an empty one at 0, and in both cases nothing is posted.
     */
    private final RecentTalkManager.TalkChangeListener mTalkChangeListener = list -> {
        int size = -1;
        if (list != null) {
            size = list.size();
        }
        IMLog.logD("IM_TAG", "mTalkChangeListener list size:%s;", size);
        if (size > 0) {
            // Only the first talk is inspected, and only for the debug log.
            Talk talk = list.get(0);
            StringBuilder builder = new StringBuilder();
            if(talk.getLastMessage() != null){
                if(talk.getLastMessage().getMsgContent() != null){
                    builder.append(talk.getLastMessage().getMsgContent().getPlainText());
                }
                builder.append(talk.getLastMessage().getTalkOtherUserInfo());
            }
            IMLog.logD("IM_TAG", "mTalkChangeListener talk.mTalkType:%s,isDeleted:%s,mNoReadMsgCount:%s, mTalkUpdateTime:%s, talkId:%s, talk:%s",
                    talk.mTalkType, talk.isDeleted, talk.mNoReadMsgCount, talk.mTalkUpdateTime, talk.talkId, talk);
            long cur = System.currentTimeMillis() - TWO_MONTH;
            //有更新
            List<Talk> talks = new ArrayList<>();
            // Null entries are skipped, and a talk is kept only if it was updated within 62 days
            // and is of the normal type or type 19, so other types never reach the cache.
            for (Talk talkChange : list) {
                if (talkChange == null) {
                    continue;
                }
                if (talkChange.mTalkUpdateTime < cur) { // 过滤两个月以前的会话
                    Logger.d("IM_TAG", String.format("filter,TWO_MONTH,mTalkType:%s, TalkChange:%s", talkChange.mTalkType, talkChange));
                    continue;
                }
                if (talkChange.mTalkType == Gmacs.TalkType.TALKTYPE_NORMAL.getValue()) {
                    talks.add(talkChange);
                }
                if (talkChange.mTalkType == 19) {
                    talks.add(talkChange);
                }
            }

            // Nothing is posted when every entry was filtered out.
            if (talks.size() > 0) {
                postChatList(talks);
            }
        }

    };
    /**
     * With no Looper argument this handler binds to the thread that first initializes the enum,
     * which must have a Looper; the delayed re-posts in postChatList run on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Starts at construction time, so a small batch arriving within 500 ms of construction is
     * delayed too.
     */
    private long lastSendTime = SystemClock.uptimeMillis();
    /**
     * Holds talks waiting for a delayed send; it is also the argument of the delayed call, which
     * is how postChatList recognises a re-post.
     */
    private final List<Talk> sendTalkList = new ArrayList<>();
    private final TalkListData mTalkList = new TalkListData();
    static IMChatDataSource getInstance(){
        return INSTANCE;
    }

    /**
     * throttleLast emits only the latest event in each 2000 ms window, so a burst of
     * reqRecentTalks calls yields a single fetch, run on the io scheduler.
     */
    IMChatDataSource() {
        RxBus.getInstance().toObservable(ACTION_FETCH_IM_CHAT_LIST)
                .throttleLast(2000L, TimeUnit.MILLISECONDS)   // 过滤 2000ms 以内的频繁请求
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Event>() {
                    @Override
                    public void onNext(Event event) {
                        // Exceptions are caught here so the bus subscription is not ended by a
                        // failure and keeps handling later requests.
                        try {
                            asynFetchRecentTalks();
                        } catch (Exception e) {
                            e.printStackTrace();
                            IMLog.logD("IM_TAG", e.toString());
                        }
                    }
                });
        init();
    }

    /**
     * After destory, the next call counts as a first call again and re-registers the listener.
     */
    public void init(){
        if(isInit.get()){
            mTalkList.destroy();
            reqRecentTalks();
        }else{
            isInit.set(true);
            RecentTalkManager.getInstance().registerTalkListChangeListener(mTalkChangeListener);
        }
    }


    /**
     * Does nothing when not initialized; listCallbacks are left registered, only
     * changedListCallbacks are cleared.
     */
    public void destory(){
        Logger.d("IM_TAG", "IMChatDataSource.destory");
        if(!isInit.get()){
            return;
        }
        isInit.set(false);
        RecentTalkManager.getInstance().unRegisterTalkListChangeListener(mTalkChangeListener);
        this.changedListCallbacks.clear();
        this.mTalkList.destroy();
    }


    /**
     * Only posts the event; the fetch itself runs later on an io thread, after throttling.
     */
    public void reqRecentTalks() {
        IMLog.logD("IM_TAG", "reqRecentTalks");
        RxBus.getInstance().postEmptyEvent(ACTION_FETCH_IM_CHAT_LIST);
    }

    /**
     * Example: last send at t=1000 and 3 talks at t=1200 (delta 200) are queued and retried at
     * 1400, where delta 400 queues a further retry at 1600, which sends. Each retry re-enters the
     * same check, so sending waits until 500 ms have passed since the last send.
     */
    private void postChatList(List<Talk> talks) {
        if (talks.size() < SEND_CACHE_SIZE) {
            long delta = SystemClock.uptimeMillis() - lastSendTime;
            if(delta < 500L){
                IMLog.logD("IM_TAG", String.format("postChatList delay,send:%s, all:%s", talks.size(), sendTalkList.size()));
                // A re-post passes sendTalkList itself, and appending it to itself would duplicate
                // every entry.
                if(talks != sendTalkList){
                    sendTalkList.addAll(talks);
                }
                if(sendTalkList.size() > 0){
                    mHandler.postDelayed(() -> postChatList(sendTalkList), 200);
                }
                return;
            }
        }
        lastSendTime = SystemClock.uptimeMillis();
        // Queued older talks go first, so the newer talks in this batch win in the cache.
        if(talks != sendTalkList && !sendTalkList.isEmpty()){
            sendTalkList.addAll(talks);
            talks = sendTalkList;
        }
        if(talks.size() > 0){
            IMLog.logD("IM_TAG", String.format("postChatList send:%s, all:%s", talks.size(), sendTalkList.size()));
            // A copy is passed because talks, possibly the queue itself, is cleared right after,
            // which empties the queue on this path.
            onChatListUpdate(new ArrayList<>(talks));
            talks.clear();
        }
    }



    /**
     * 拉取最近聊天会话
     */
    private Observable<List<Talk>> getRecentTalks() {
        IMLog.logD("IM_TAG", "getRecentTalks");
        // Each subscription starts one getTalkByMsgTypeAsync call, and its callback emits the
        // filtered list and then completes.
        Observable<List<Talk>> observable = Observable.create(new Observable.OnSubscribe<List<Talk>>() {
            @Override
            public void call(final Subscriber<? super List<Talk>> subscriber) {
                RecentTalkManager.GetTalkByMsgTypeCb cb = new RecentTalkManager.GetTalkByMsgTypeCb() {
                    @Override
                    public void done(int code, String message, List<Talk> talks, int unreadCount) {
                        IMLog.logD("IM_TAG", "getRecentTalks size:%d", talks != null ? talks.size() : -1);
                        List<Talk> result = new ArrayList<>();
                        // code and message are not checked, and a null list yields an empty
                        // result, which then overwrites the cache.
                        if (talks != null) {
                            long cur = System.currentTimeMillis() - TWO_MONTH;
                            for (Talk talk : talks) {
                                if (talk.mTalkUpdateTime < cur) {
                                    Logger.d("IM_TAG", String.format("filter,TWO_MONTH,mTalkType:%s, TalkChange:%s", talk.mTalkType, talk));
                                    continue;
                                }
                                result.add(talk);
                            }
                        }

                        // Emits only while still subscribed, because the SDK callback can arrive
                        // after the subscriber has left.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                };
                RecentTalkManager.getInstance().getTalkByMsgTypeAsync(MSG_TYPE_LIST, MAX_GROUP_MEMBER_COUNT, cb);
            }
        });
        return observable;
    }

    /**
     * 异步拉取最近聊天会话
     */
    private synchronized void asynFetchRecentTalks() {

        // The synchronized modifier covers only building the subscription; updateChatList and
        // notifyChatListChanged run later in onNext and take the lock separately.
        IMLog.logD("IM_TAG", "asynFetchRecentTalks");
        getRecentTalks()
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Talk>>() {
                    @Override
                    public void onNext(List<Talk> talks) {
                        super.onNext(talks);
                        // The cache is replaced first so that notifyChatListChanged reads the new
                        // list.
                        updateChatList(talks);
                        notifyChatListChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }

    private synchronized void updateChatList(List<Talk> talks) {
        mTalkList.setTalkList(talks);
    }

    private synchronized void notifyChatListChanged() {
        List<Talk> talkList = mTalkList.getData();
        onChatListChanged(talkList);
    }

    /**
     * Returns early when no full-list callbacks are registered; a callback that throws is logged
     * and the remaining callbacks still run.
     */
    private void onChatListChanged(List<Talk> talkList) {
        if(listCallbacks.isEmpty()){
            return;
        }
        if (talkList != null) {
            IMLog.logD("IM_TAG", String.format("DefChatListNotify.onChatListChanged size:%s", talkList.size()));
            for (ChatListChangeCallback callback : listCallbacks) {
                try {
                    callback.onChatListChanged(talkList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<Talk> getLastChatListFromCache(){
       return new ArrayList<>(mTalkList.getData());
    }

    /**
     * getData already returns a new list built from the map's values, in HashMap order rather than
     * by update time.
     */
    public List<Talk> getRecentTalksNoCopy(){
        return mTalkList.getData();
    }

    public boolean hasTalk(){
        return mTalkList.hasTalk();
    }

    public void registerChatListCallback(ChatListChangeCallback callback) {
        this.listCallbacks.add(callback);
    }

    public void unRegisterChatListCallback(ChatListChangeCallback callback) {
        this.listCallbacks.remove(callback);
    }

    public void registerChangedChatListCallback(ChatListChangeCallback callback) {
        this.changedListCallbacks.add(callback);
    }

    public void unRegisterChangedChatListCallback(ChatListChangeCallback callback) {
        this.changedListCallbacks.remove(callback);
    }

    /**
     * The batch is merged even when no one listens, so the cache stays current; updateIncrement
     * never returns null, so changedSize equals the list size.
     */
    private void onChatListUpdate(List<Talk> talkList) {
        List<Talk> changedList = mTalkList.updateIncrement(talkList);
        if(changedListCallbacks.isEmpty()){
            return;
        }
        int changedSize = (changedList == null ? 0 : changedList.size());
        IMLog.logD("IM_TAG", String.format("onChatListChanged size:%s,callback:%s,changedSize:%s, talkList:%s",
                talkList.size(), changedListCallbacks.size(), changedSize, mTalkList.mDataRecords.size()));
        for (ChatListChangeCallback callback : changedListCallbacks) {
            try {
                IMLog.logD("IM_TAG", String.format("onChatListChanged callback:%s", callback));
                callback.onChatListChanged(changedList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * IM最近联系人结构
     */
    private static final class TalkListData {
        /**
         * Keyed by mTalkOtherUserId, so two talks with the same other-user id keep only the one
         * stored last.
         */
        private final Map<String, Talk> mDataRecords = new HashMap<>();

        /**
         * Replaces the whole map; a talk whose insertion throws is logged and skipped.
         */
        synchronized void setTalkList(List<Talk> talks) {
            this.mDataRecords.clear();
            if (talks != null && !talks.isEmpty()) {
                for (Talk talk : talks) {
                    if (talk == null) {
                        continue;
                    }
                    try {
                        String token = getToken(talk);
                        this.mDataRecords.put(token, talk);
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.logE("IM_TAG", e.toString());
                    }
                }
            }
        }

        /**
         * A cached talk that arrives deleted is removed, and the stored copy is reported; a cached
         * talk that is not deleted is replaced and reported; a new talk that is deleted is
         * ignored; a new live talk is added. Example: cache {A} and batch [A deleted, B, C
         * deleted] give cache {B} and changed [old A, B].
         */
        synchronized List<Talk> updateIncrement(List<Talk> talkList) {
            if (talkList != null && !talkList.isEmpty()) {
                List<Talk> changedList = new ArrayList<>();
                for (Talk talk : talkList) {
                    if (talk == null) {
                        continue;
                    }
                    String token = getToken(talk);
                    if (mDataRecords.containsKey(token)) {
                        if (talk.isDeleted) {
                            Talk removed = mDataRecords.remove(token);
                            IMLog.logD("IM_TAG", String.format("delete talk:%s", removed));
                            changedList.add(removed);
                        } else {
                            this.mDataRecords.put(token, talk);
                            changedList.add(talk);
                        }
                    } else if (!talk.isDeleted) {
                        this.mDataRecords.put(token, talk);
                        changedList.add(talk);
                    }
                }
                return changedList;
            }
            return new ArrayList<>();
        }

        /**
         * Callers skip null talks before calling this; a null mTalkOtherUserId becomes a null key,
         * which HashMap accepts.
         */
        String getToken(Talk talk) {
            if (talk == null) {
                return "";
            }
            return talk.mTalkOtherUserId;
        }

        synchronized List<Talk> getData() {
            return new ArrayList<>(mDataRecords.values());
        }

        void destroy() {
            mDataRecords.clear();
        }

        boolean hasTalk() {
            return mDataRecords.size() > 0;
        }

    }
}
