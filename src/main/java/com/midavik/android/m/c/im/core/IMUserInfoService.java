/*
 * Resolves IM user profiles for tokens through three tiers: an in-memory LRU cache, a local
 * database table, and a batched network request. Callers queue requests with fetchUserInfo. A
 * dedicated handler thread collects them, answers cached ones, and passes at most 50 uncached ones
 * per batch to performFetch, which tries the database before the network. Only one batch runs at a
 * time: decodingTaskList is non-empty while it runs, new rounds retry every 2 seconds, and
 * MSG_DECODE_FINISH clears it and schedules the next round after 200 ms. Results reach callbacks
 * on the main thread, and network results are written back to both cache and database.
 */
package com.midavik.android.m.c.im.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.collection.LruCache;

import com.midavik.android.m.c.im.task.GetIMUserInfoTask;
import com.midavik.android.m.c.im.vo.IMUserInfo;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.midavik.android.m.common.Graph;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.hrg.utils.log.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM用户信息服务
 *
 */
public enum IMUserInfoService {

    INSTANCE;

    public static final String TAG = "IMUserInfoService";

    /**
     * Upper bound on tasks taken from the queue per round; with 120 queued, the first round takes
     * 50 and the rest wait for later rounds.
     */
    public static final int MAX_FETCH_SIZE = 50;

    /**
     * DB中最多允许存多少个用户
     */
    private static final int MAX_DB_SIZE = 1000;
    /**
     * 最多缓存多久时间
     */
    private static final long MAX_CACHE_DURATION = 7 * 24 * 60 * 60 * 1000L;

    /**
     * 10分钟以内不再请求这个用户的信息
     */
    private static final long FETCH_DURATION = 10 * 60 * 1000L;

    /**
     * Message codes for the handler thread: START queues a task and may begin a batch, FINISH ends
     * the batch in progress, CLEAN empties the queue and the memory cache.
     */
    private static final int MSG_DECODE_START = 0;
    private static final int MSG_DECODE_FINISH = 1;
    public static final int MSG_CLEAN = 2;
    /**
     * Pending tasks waiting for a batch; decodingTaskList holds the tasks of the batch in progress
     * and is empty when no batch is running.
     */
    private final List<DecodeTask> decodeTaskList = new CopyOnWriteArrayList<>();
    private final List<DecodeTask> decodingTaskList = new ArrayList<>();

    Handler mHandler;

    /**
     * In-memory tier holding up to 800 entries keyed by token, so lookups depend on IMUserToken's
     * equality; the least recently used entries are evicted first.
     */
    private final LruCache<IMUserToken, IMUserInfo> mUserInfoCache = new LruCache<>(800);


    /**
     * True only for a non-null user refreshed less than 10 minutes ago. Example: lastUpdateTime 4
     * minutes ago gives true, 11 minutes ago gives false.
     */
    private boolean isUpdatedRecently(IMUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return System.currentTimeMillis() - userInfo.lastUpdateTime < FETCH_DURATION;
    }

    /**
     * Runs on the handler thread after any messages already queued, so it clears pending tasks and
     * the memory cache but leaves the database and any batch in progress untouched.
     */
    public void clean() {
        Message message = Message.obtain();
        message.what = MSG_CLEAN;
        mHandler.sendMessage(message);
    }

    /**
     * One pending request: the token, whether the cache may be bypassed, and the caller's callback
     * held through a soft reference, so a callback collected before completion is skipped.
     * Equality is by identity, so two requests for the same token become separate tasks.
     */
    private final class DecodeTask {
        private final Object decodeKey;
        private final SoftReference<FetchCallback> decodeCallback;
        private final boolean force;

        private DecodeTask(Object key, FetchCallback callback, boolean force) {
            decodeKey = key;
            decodeCallback = new SoftReference<>(callback);
            this.force = force;
        }

        @Override
        public String toString() {
            return "DecodeTask{" +
                    "decodeKey=" + decodeKey +
                    '}';
        }
    }

    private Handler.Callback mCallback = msg -> {
        switch (msg.what) {
            case MSG_DECODE_START:
                synchronized (decodeTaskList) {
                    DecodeTask removeTask = (DecodeTask) msg.obj;
                    // Tasks compare by identity, so this only stops the same instance being queued
                    // twice. A retry sent with sendEmptyMessageDelayed carries no obj, so null is
                    // queued here and then dropped by the null branch of the loop below.
                    if (!decodingTaskList.contains(removeTask) && !decodeTaskList.contains(removeTask)) {
                        decodeTaskList.add(removeTask);
                    }
                }
                synchronized (decodingTaskList) {
                    // A batch is already running; retry in 2 seconds and leave the new task
                    // queued.
                    if (decodingTaskList.size() > 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_DECODE_START, 2000);
                        return true;
                    }

                    List<DecodeTask> removedTaskList = new ArrayList<>();
                    List<DecodeTask> checkedTaskList = new ArrayList<>();
                    synchronized (decodeTaskList) {
                        int size = decodeTaskList.size();
                        // Only the first 50 queued tasks are examined per round.
                        if (size > MAX_FETCH_SIZE) {
                            size = MAX_FETCH_SIZE;
                        }
                        DecodeTask task;
                        for (int i = 0; i < size; i++) {
                            task = decodeTaskList.get(i);
                            if (task == null) {
                                checkedTaskList.add(task);
                                continue;
                            }
                            IMUserInfo userInfo = mUserInfoCache.get((IMUserToken) task.decodeKey);
                            if (task.force) {
                                if (isUpdatedRecently(userInfo)) {
                                    // A forced task whose user was refreshed within the last 10
                                    // minutes is answered from the cache.
                                    checkedTaskList.add(task);
                                    finishFetching(task, userInfo, false);
                                    continue;
                                }
                                // Forced and stale: the cached value is ignored so the task goes
                                // on to the database or the network.
                                userInfo = null;
                            }
                            if (userInfo != null) {
                                Logger.d(TAG, String.format("use cache:%s", task));
                                checkedTaskList.add(task);
                                finishFetching(task, userInfo, false);
                            } else {
                                // Not answerable from memory, so the task joins the batch for
                                // performFetch.
                                removedTaskList.add(task);
                            }
                        }
                        decodeTaskList.removeAll(checkedTaskList);
                        decodeTaskList.removeAll(removedTaskList);
                    }
                    if (removedTaskList.size() != 0) {
                        // Marking the batch as running before performFetch makes later START
                        // messages wait until MSG_DECODE_FINISH clears it.
                        decodingTaskList.addAll(removedTaskList);
                        performFetch(removedTaskList);
                    } else {
                        // Everything was answered from cache, so no FINISH will arrive; if more
                        // than 50 were queued, another round is scheduled here.
                        if (decodeTaskList.size() > 0) {
                            mHandler.sendEmptyMessageDelayed(MSG_DECODE_START, 2000);
                        }
                    }
                }
                break;
            case MSG_DECODE_FINISH:
                synchronized (decodingTaskList) {
                    // Ends the batch; the next round starts 200 ms later if tasks are waiting.
                    decodingTaskList.clear();
                }
                if (decodeTaskList.size() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_DECODE_START, 200);
                }
                break;
            case MSG_CLEAN:
                synchronized (decodeTaskList) {
                    decodeTaskList.clear();
                }
                mUserInfoCache.evictAll();
                break;
        }

        return true;
    };

    /**
     * Starts the handler thread that serializes all queue work, then prunes the database on the
     * disk executor.
     */
    IMUserInfoService() {
        HandlerThread thread;
        thread = new HandlerThread("decodeThread");
        thread.start();
        mHandler = new Handler(thread.getLooper(), mCallback);
        AppExecutors.getInstance().diskIO().execute(() -> checkDB());
    }

    /**
     * Deletes rows older than 7 days, then wipes the whole table if more than 1000 remain; for
     * example, 1200 rows left after pruning are all deleted.
     */
    private void checkDB() {
        Graph.INSTANCE.getDatabase().userInfoDao().deleteOld(System.currentTimeMillis() - MAX_CACHE_DURATION);
        int count = Graph.INSTANCE.getDatabase().userInfoDao().userInfoCount();
        Logger.d(TAG, String.format("db count:%s", count));
        if (count > MAX_DB_SIZE) {
            Graph.INSTANCE.getDatabase().userInfoDao().deleteAll();
        }
    }

    public void fetchUserInfo(IMUserToken userToken, final FetchCallback fetchCallback) {
        fetchUserInfo(userToken, fetchCallback, false);
    }

    /**
     * A cache hit without force calls back synchronously on the caller's thread. Otherwise the
     * request is queued, and the callback fires later on the main thread.
     */
    public void fetchUserInfo(IMUserToken userToken, final FetchCallback fetchCallback, boolean force) {
        IMUserInfo userInfo = mUserInfoCache.get(userToken);
        if (userInfo != null && !force) {
            if (fetchCallback != null) {
                fetchCallback.fetchComplete(userInfo);
            }
            return;
        }
        DecodeTask task = new DecodeTask(userToken, fetchCallback, force);
        Message message = Message.obtain();
        message.obj = task;
        message.what = MSG_DECODE_START;
        mHandler.sendMessage(message);
    }


    /**
     * Runs on the handler thread with the batch built by MSG_DECODE_START. Every path ends by
     * sending MSG_DECODE_FINISH, because decodingTaskList stays non-empty, and later rounds keep
     * deferring, until that message is handled.
     */
    private void performFetch(final List<DecodeTask> decodeTasks) {
        List<IMUserToken> tokenList = new ArrayList<>();
        List<DecodeTask> fetchTaskList = new ArrayList<>();
        for (DecodeTask task : decodeTasks) {
            IMUserToken token = (IMUserToken) task.decodeKey;
            IMUserInfo info = mUserInfoCache.get((IMUserToken) task.decodeKey);
            if (info == null) {
                // The database fallback queries on the handler thread itself.
                info = getUserFromDB(token);
            }

            if (info != null && task.force) {
                if (isUpdatedRecently(info)) {
                    finishFetching(task, info, false);
                    continue;
                }
                info = null;
            }

            if (info != null) {
                // A database row younger than 7 days is promoted into the memory cache and
                // delivered without a database write; older rows are refetched. Example: a row 3
                // days old is used, while one 8 days old goes to the network.
                if (System.currentTimeMillis() - info.lastUpdateTime < MAX_CACHE_DURATION) {
                    mUserInfoCache.put(token, info);
                    updateUserInfo(task, info);
                } else {
                    tokenList.add(token);
                    fetchTaskList.add(task);
                }
            } else {
                tokenList.add(token);
                fetchTaskList.add(task);
            }
        }
        // Every task was answered from memory or the database, so no request is sent.
        if (tokenList.size() == 0) {
            mHandler.sendEmptyMessage(MSG_DECODE_FINISH);
            return;
        }
        new GetIMUserInfoTask(tokenList).exeForObservable().subscribe(new SimpleSubscriber<List<IMUserInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, only the tasks sent to the network get null, delivered on the main
                // thread.
                for (DecodeTask decodeTask : fetchTaskList) {
                    updateUserInfo(decodeTask, null);
                }
                mHandler.sendEmptyMessage(MSG_DECODE_FINISH);
            }

            @Override
            public void onNext(List<IMUserInfo> userInfoList) {
                super.onNext(userInfoList);
                List<DecodeTask> answeredTaskList = new ArrayList<>();
                if (userInfoList != null) {
                    for (IMUserInfo imUserInfo : userInfoList) {
                        for (DecodeTask task : fetchTaskList) {
                            // Each result is matched by uid to every task sent to the network.
                            // Tasks whose uid the server did not return get null below.
                            if (!answeredTaskList.contains(task) && imUserInfo.uid.equals(((IMUserToken) task.decodeKey).uid)) {
                                mUserInfoCache.put((IMUserToken) task.decodeKey, imUserInfo);
                                Logger.d(TAG, String.format("fetch success:%s", imUserInfo));
                                // Delivers the result and rewrites the database row with a fresh
                                // lastUpdateTime, which feeds the later 10-minute and 7-day
                                // checks.
                                finishFetching(task, imUserInfo, true);
                                answeredTaskList.add(task);
                            }
                        }
                    }
                }
                for (DecodeTask task : fetchTaskList) {
                    if (!answeredTaskList.contains(task)) {
                        updateUserInfo(task, null);
                    }
                }
                mHandler.sendEmptyMessage(MSG_DECODE_FINISH);
            }
        });
    }

    /**
     * Memory-only lookup that returns null on a miss, without touching the database or the
     * network.
     */
    public IMUserInfo getCachedUser(IMUserToken userToken) {
        return mUserInfoCache.get(userToken);
    }

    /**
     * Runs on the disk executor and calls back on that thread rather than the main thread. The
     * value comes from memory or the database and may be null, and a database hit is not put into
     * the memory cache.
     */
    public void getCachedUser(IMUserToken userToken, final FetchCallback fetchCallback) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            IMUserInfo info = mUserInfoCache.get(userToken);
            if (info != null) {
                if (fetchCallback != null) {
                    fetchCallback.fetchComplete(info);
                }
                return;
            }
            IMUserInfo imUserInfo = getUserFromDB(userToken);
            if (fetchCallback != null) {
                fetchCallback.fetchComplete(imUserInfo);
            }
        });
    }

    /**
     * Queries by uid alone and takes the first row; returns null when no row exists.
     */
    private IMUserInfo getUserFromDB(IMUserToken userToken) {
        List<IMUserInfo> userInfos = Graph.INSTANCE.getDatabase().userInfoDao().getIMUserInfos(userToken.uid);
        if (userInfos != null && userInfos.size() != 0) {
            return userInfos.get(0);
        } else {
            return null;
        }
    }


    /**
     * Stamps lastUpdateTime on the passed object before the write, so the instance held in the
     * cache carries the same time. The row is replaced by deleting by uid and then inserting.
     */
    private void updateUserToDB(IMUserInfo userInfo) {
        userInfo.lastUpdateTime = System.currentTimeMillis();
        Logger.d(TAG, String.format("updateUserToDB:%s", userInfo));
        AppExecutors.getInstance().diskIO().execute(() -> {
            Graph.INSTANCE.getDatabase().userInfoDao().deleteIMUserInfo(userInfo.uid);
            Graph.INSTANCE.getDatabase().userInfoDao().addIMUserInfo(userInfo);
        });
    }

    private void finishFetching(DecodeTask task, IMUserInfo userInfo, boolean updateDB) {
        updateUserInfo(task, userInfo);
        if (updateDB) {
            updateUserToDB(userInfo);
        }
    }


    /**
     * Posts to the main thread. The soft reference is read when the post runs, so a callback
     * already collected by then is not called.
     */
    private void updateUserInfo(DecodeTask decodeTask, IMUserInfo userInfo) {
        if (decodeTask.decodeCallback != null) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                if (decodeTask.decodeCallback.get() != null) {
                    FetchCallback fetchCallback = decodeTask.decodeCallback.get();
                    fetchCallback.fetchComplete(userInfo);
                }
            });
        }
    }
}
