/*
 * Keeps a cache of talks keyed by talkId: the list and single-talk requests fill it, deletes
 * remove entries one by one, and isSilent reads it. Settings changes go through change, which
 * calls notifyTalksChanged on success. notifyTalksChanged is also called by MessageManager; it
 * re-requests the talk list, broadcasts the unread count and passes the talks to listeners.
 * Deletion instead hands listeners only the removed talk, marked as deleted.
 */
package com.common.gmacs.core;

import android.content.Intent;

import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.internal.ClientInternal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 最近会话：列表、置顶、免打扰、删除与已读。会话变化（收发消息、设置变更）后重新取列表并通知监听者。
 */
public class RecentTalkManager {
    private final WChatClient client;
    /**
     * Copy-on-write, so listeners may unregister while being notified.
     */
    private final List<TalkChangeListener> listeners = new CopyOnWriteArrayList<>();
    /** 最近取到的会话，按 talkId */
    private final Map<String, Talk> talks = new ConcurrentHashMap<>();

    RecentTalkManager(WChatClient client) {
        this.client = client;
    }

    public static RecentTalkManager getInstance() {
        return WChatClient.at(0).getRecentTalkManager();
    }

    public void registerTalkListChangeListener(TalkChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterTalkListChangeListener(TalkChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isSilent(String otherId, int otherSource) {
        // The key is built as otherId@otherSource, so a talk is found only if Talk.parse gave it a
        // talkId of that form and a list or get request has cached it; otherwise the result is
        // false.
        Talk talk = talks.get(otherId + "@" + otherSource);
        return talk != null && talk.isSilent();
    }

    public void getTalkByMsgTypeAsync(int[] msgTypes, int count, final GetTalkByMsgTypeCb cb) {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder types = new StringBuilder();
        // Types are joined with commas, e.g. {1, 3} gives 1,3; an empty array gives an empty
        // string.
        for (int t : msgTypes) {
            types.append(types.length() > 0 ? "," : "").append(t);
        }
        params.put("talk_types", types.toString());
        params.put("count", String.valueOf(count));
        client.getCoreClient().requestSession("/talk/list", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                List<Talk> result = new ArrayList<>();
                JSONObject data = ClientInternal.dataOf(response);
                // unread stays 0 and the list stays empty when the request fails or the reply has
                // no data.
                int unread = 0;
                if (errorInfo.getErrorCode() == 0 && data != null) {
                    JSONArray array = data.optJSONArray("talks");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        Talk talk = Talk.parse(array.optJSONObject(i), client.getUserId(), client.getSource());
                        // Each listed talk refreshes its cache entry; talks missing from a later
                        // list are not evicted.
                        talks.put(talk.talkId, talk);
                        result.add(talk);
                    }
                    unread = data.optInt("unread");
                }
                if (cb != null) {
                    cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), result, unread);
                }
            }
        });
    }

    public void getTalkByIdAsync(String otherId, int otherSource, final GetTalkByIdCb cb) {
        client.getCoreClient().requestSession("/talk/get", other(otherId, otherSource), new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                JSONObject data = ClientInternal.dataOf(response);
                Talk talk = null;
                // A zero code with no other_id in data means there is no such talk, and the
                // callback gets null.
                if (errorInfo.getErrorCode() == 0 && data != null && data.has("other_id")) {
                    talk = Talk.parse(data, client.getUserId(), client.getSource());
                    talks.put(talk.talkId, talk);
                }
                if (cb != null) {
                    cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), talk);
                }
            }
        });
    }

    public void deleteTalkByIdAsync(final String otherId, final int otherSource, final ClientManager.CallBack cb) {
        client.getCoreClient().requestSession("/talk/delete", other(otherId, otherSource), new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                // The callback runs before the cache entry is removed and before listeners are
                // told.
                if (cb != null) {
                    cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                }
                // Listeners hear of the deletion only if the talk was cached; an uncached talk is
                // deleted on the server without notifying anyone.
                Talk talk = errorInfo.getErrorCode() == 0 ? talks.remove(otherId + "@" + otherSource) : null;
                if (talk != null) {
                    // 监听者据 isDeleted 把会话移出列表
                    talk.isDeleted = true;
                    List<Talk> changed = new ArrayList<>();
                    changed.add(talk);
                    for (TalkChangeListener listener : listeners) {
                        listener.onTalkListChanged(changed);
                    }
                }
            }
        });
    }

    public void setTopAsync(String otherId, int otherSource, boolean top, ClientManager.CallBack cb) {
        HashMap<String, String> params = other(otherId, otherSource);
        // top and silent are sent as the strings true or false.
        params.put("top", String.valueOf(top));
        change("/talk/top", params, cb);
    }

    public void setSilenceAsync(String otherId, int otherSource, boolean silent, ClientManager.CallBack cb) {
        HashMap<String, String> params = other(otherId, otherSource);
        params.put("silent", String.valueOf(silent));
        change("/talk/silent", params, cb);
    }

    /**
     * 会话正在展示：其中的消息置为已读。
     */
    public void ackTalkShow(String otherId, int otherSource) {
        // No callback is passed; a success still triggers a list refresh.
        change("/talk/ack", other(otherId, otherSource), null);
    }

    private static HashMap<String, String> other(String otherId, int otherSource) {
        HashMap<String, String> params = new HashMap<>();
        params.put("other_id", otherId);
        params.put("other_source", String.valueOf(otherSource));
        return params;
    }

    private void change(String path, HashMap<String, String> params, final ClientManager.CallBack cb) {
        client.getCoreClient().requestSession(path, params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                if (cb != null) {
                    cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                }
                // Only a successful change refreshes the list, and only after the caller's
                // callback.
                if (errorInfo.getErrorCode() == 0) {
                    notifyTalksChanged();
                }
            }
        });
    }

    /**
     * 重新取会话列表，交给监听者；未读消息数随广播 ACTION_MSG_UNREAD_COUNT 发出。
     */
    void notifyTalksChanged() {
        // With no listeners nothing is requested, so no unread broadcast is sent either.
        if (listeners.isEmpty()) {
            return;
        }
        // An empty type list and a count of Integer.MAX_VALUE are sent as the broadest request;
        // the results also refill the cache.
        getTalkByMsgTypeAsync(new int[0], Integer.MAX_VALUE, new GetTalkByMsgTypeCb() {
            @Override
            public void done(int errorCode, String errorMessage, List<Talk> list, int unreadCount) {
                if (errorCode == 0) {
                    // The count travels in the extra unreadMsgCount and is sent even when the list
                    // is empty.
                    WChatClient.sAppContext.sendBroadcast(new Intent(GmacsConstant.ACTION_MSG_UNREAD_COUNT).putExtra("unreadMsgCount", unreadCount));
                }
                // Listeners are skipped on failure or on an empty list, so they never receive an
                // empty list from here.
                if (errorCode == 0 && !list.isEmpty()) {
                    for (TalkChangeListener listener : listeners) {
                        listener.onTalkListChanged(list);
                    }
                }
            }
        });
    }

    public interface TalkChangeListener {
        void onTalkListChanged(List<Talk> talks);
    }

    public interface GetTalkByIdCb {
        void done(int errorCode, String errorMessage, Talk talk);
    }

    public interface GetTalkByMsgTypeCb {
        void done(int errorCode, String errorMessage, List<Talk> talks, int unreadCount);
    }
}
