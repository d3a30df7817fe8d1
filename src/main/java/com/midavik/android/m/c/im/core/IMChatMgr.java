package com.midavik.android.m.c.im.core;

import com.midavik.android.m.c.im.common.IMMsgHelper;
import com.midavik.android.m.c.im.interfaces.ChatListChangeCallback;
import com.midavik.android.m.c.im.interfaces.IMLoginStatusListener;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * IM数据分发与汇总管理类
 * 
 */
public enum IMChatMgr {

    /**
     * 具体业务实现
     */
    INSTANCE;

    /**
     * Sorts newest first by mTalkUpdateTime. If either talk is null they are treated as equal.
     */
    public static IMChatMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 聊天会话比较器
     */
    private final Comparator<Talk> messageTimeComparator = new Comparator<Talk>() {
        @Override
        public int compare(Talk o1, Talk o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            Long time2 = o2.mTalkUpdateTime;
            Long time1 = o1.mTalkUpdateTime;

            if (time1 != null && time2 != null) {
                return time2.compareTo(time1);
            }
            return 0;
        }
    };

    /**
     * "0" means no chat is currently open; clearCurChatFriendId restores it.
     */
    private String curChatFriendId = "0";

    /**
     * Keeps the data source in step with login state: prepare before login, fetch after success,
     * drop the cache and incremental observers on logout.
     */
    IMLoginStatusListener imLoginStatusListener = new IMLoginStatusListener() {
        @Override
        public void onLoginBefore() {
            IMChatDataSource.getInstance().init();
        }

        @Override
        public void onLoginSucceed() {
            IMChatDataSource.getInstance().reqRecentTalks();
        }

        @Override
        public void onLogout(int errorCode) {
            IMChatDataSource.getInstance().destory();
        }
    };

    /**
     * Unlike the data source's own reqRecentTalks, this does nothing until the IM login has
     * succeeded.
     */
    public void reqRecentTalks() {
        if (!IMSDKMgr.getInstance().isIMLoginSucceed()) {
            return;
        }
        IMChatDataSource.getInstance().reqRecentTalks();
    }

    /**
     * 返回最近的聊天会话
     */
    public List<Talk> getRecentTalksCopy() {
        return IMChatDataSource.getInstance().getLastChatListFromCache();
    }

    /**
     * 返回最近的聊天会话,内部使用
     */
    public List<Talk> getRecentTalksNoCopy() {
        return IMChatDataSource.getInstance().getRecentTalksNoCopy();
    }

    /**
     * 是否有聊天会话
     */
    public boolean hasTalk() {
        return IMChatDataSource.getInstance().hasTalk();
    }

    public Observable<Talk> getChat(IMUserToken imUserToken) {
        IMChatDataSource.getInstance().getLastChatListFromCache();

        return null;
    }

    /**
     * 删除TALK
     */
    public void deleteTalkByFriendId(String friendId, int source) {
        if (!IMSDKMgr.getInstance().isIMLoginSucceed()) {
            return;
        }
        talkDeleted(friendId, source);
    }

    /**
     * 删除TALK
     */
    private void talkDeleted(final String friendId, final int source) {
        // The SDK callback thread is not assumed to be the main thread, so the toast is posted to
        // it. Code 0 is treated as success.
        RecentTalkManager.getInstance().deleteTalkByIdAsync(friendId, source, (code, message) -> {
            Logger.d("IM_TAG", String.format("deleteTalkByIdAsync.code:%s, message:%s", code, message));
            AppExecutors.getInstance().mainThread().execute(() -> {
                if (code == 0) {
                    IMCustomToast.show(ServiceProvider.getApplication(), "删除成功");
                } else {
                    IMCustomToast.show(ServiceProvider.getApplication(), String.format("删除失败:%s",message));
                }
            });
        });
    }


    /**
     * 置顶接口
     */
    public void setTop(final String friendId, final int source, boolean isTop){
        Logger.d("IM_TAG", String.format("setTop:friendId:%s,top:%s", friendId, isTop));
        // The toast text depends only on isTop; errorCode is only logged.
        RecentTalkManager.getInstance().setTopAsync(friendId, source, isTop, (errorCode, errorMessage) -> {
            Logger.d("IM_TAG", String.format("setTop rs:top:%s,friendId:%s,errorCode:%s,errorMessage:%s", isTop, friendId, errorCode, errorMessage));
            AppExecutors.getInstance().mainThread().execute(() -> {
                if(isTop){
                    IMCustomToast.show(ServiceProvider.getApplication(), "置顶设置成功");
                }else{
                    IMCustomToast.show(ServiceProvider.getApplication(), "置顶取消成功");
                }
            });
        });
    }

    /**
     * 获取单个TALK
     */
    public void getTalkByIdAsync(final String friendId, final int source, RecentTalkManager.GetTalkByIdCb cb) {
        Logger.d("IM_TAG", String.format("getTalkByIdAsync:friendId:%s", friendId, source));
        RecentTalkManager.getInstance().getTalkByIdAsync(friendId, source, cb);
    }


    public void registerChatListCallback(ChatListChangeCallback callback) {
        IMChatDataSource.getInstance().registerChatListCallback(callback);
    }

    public void unRegisterChatListCallback(ChatListChangeCallback callback) {
        IMChatDataSource.getInstance().unRegisterChatListCallback(callback);
    }

    public void registerChangedChatListCallback(ChatListChangeCallback callback) {
        IMChatDataSource.getInstance().registerChangedChatListCallback(callback);
    }

    public void unRegisterChangedChatListCallback(ChatListChangeCallback callback) {
        IMChatDataSource.getInstance().unRegisterChangedChatListCallback(callback);
    }

    /**
     * <p>清除会话未读标识
     *
     */
    public void clearUnreadIdent(IMUserToken chat) {
        if (chat == null) {
            return;
        }
        // A null token is ignored; otherwise this delegates to the id/source overload.
        clearUnreadIdent(chat.uid, chat.source);
    }

    /**
     * <p>清除会话未读标识
     *
     */
    public void clearUnreadIdent(final String friendId , final int source) {

        // Skipped when not logged in, so no ack is sent without a session.
        if (IMMessageMgr.checkIsNotLogin()) {
            return;
        }

        IMMsgHelper.ackMsgShow(friendId, source);
    }

    public String getCurChatFriendId() {
        return INSTANCE.curChatFriendId;
    }

    public void setCurChatFriendId(String curChatFriendId) {
        INSTANCE.curChatFriendId = curChatFriendId;
    }

    public void clearCurChatFriendId() {
        INSTANCE.curChatFriendId = "0";
    }

    /**
     * getInstance() already runs the constructor's init(), so this second call clears the cache
     * and queues a refetch.
     */
    public void init() {
        IMSDKMgr.INSTANCE.registerIMLoginStatusListener(imLoginStatusListener);
        IMChatDataSource.getInstance().init();
    }
}
