/*
 * Holds the conversation list for TalkListFragment and publishes it through LiveData. The
 * constructor registers two callbacks from the nested data source with IMChatMgr, and onCleared
 * unregisters them. One callback rebuilds the list from the chat list it is given; the other
 * ignores its argument and rebuilds from a copy of the recent talks. Both store the result and
 * post a new list. delete and setTop pass the other user's id and source to IMChatMgr and do not
 * change the list themselves.
 */
package com.midavik.android.m.c.im.view.talk;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.midavik.android.m.c.im.common.BaseViewModel;
import com.midavik.android.m.c.im.core.IMChatMgr;
import com.midavik.android.m.c.im.interfaces.ChatListChangeCallback;
import com.midavik.android.m.c.im.vo.JobMessageVO;
import com.midavik.android.m.c.im.vo.TalkMessageVo;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;

import java.util.ArrayList;
import java.util.List;

public class TalkListViewModel extends BaseViewModel {
    public static final String TAG = "TalkListViewModel";

    private TalkListDataSource mListSource;

    public TalkListViewModel() {
        mListSource = new TalkListDataSource();
        // 注册聊天列表变化回调
        IMChatMgr.getInstance().registerChatListCallback(mListSource.chatListListener);
        IMChatMgr.getInstance().registerChangedChatListCallback(mListSource.changedListener);
    }

    // 聊天会话列表数据
    public LiveData<List<JobMessageVO>> onTalkListData() {
        return mListSource.source;
    }

    /**
     * If IMChatMgr has no talks, recent talks are requested. If it has talks but the cached list
     * is empty, the list is rebuilt from the recent talks. Otherwise the cached list is posted
     * again.
     */
    public void loadData() {
        if (!IMChatMgr.getInstance().hasTalk()) {
            IMChatMgr.getInstance().reqRecentTalks();
        } else {
            // 当前没有数据时，从最近会话重新组装
            if (mListSource.mTalkListData.size() == 0) {
                // The empty list passed here is never read, because changedListener rebuilds from
                // getRecentTalksCopy.
                mListSource.changedListener.onChatListChanged(new ArrayList<>());
            } else {
                mListSource.updateTalkListData();
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // 取消监听聊天列表消息
        IMChatMgr.getInstance().unRegisterChatListCallback(mListSource.chatListListener);
        IMChatMgr.getInstance().unRegisterChangedChatListCallback(mListSource.changedListener);
    }

    /**
     * 删除
     */
    public void delete(JobMessageVO data) {
        // The row is treated as a TalkMessageVo; a row without a Talk is ignored.
        TalkMessageVo vo = (TalkMessageVo) data;
        if (vo.talk == null) {
            return;
        }
        IMChatMgr.getInstance().deleteTalkByFriendId(vo.talk.mTalkOtherUserId, vo.talk.mTalkOtherUserSource);
    }

    /**
     * 置顶
     */
    public void setTop(boolean top, JobMessageVO data) {
        TalkMessageVo vo = (TalkMessageVo) data;
        if (vo.talk == null) {
            return;
        }
        IMChatMgr.getInstance().setTop(vo.talk.mTalkOtherUserId, vo.talk.mTalkOtherUserSource, top);
    }

    private class TalkListDataSource {
        // 好友会话数据
        private List<TalkMessageVo> mTalkListData = new ArrayList<>();

        /**
         * Each post carries a new list object, which is what lets the fragment's reference check
         * tell one update from another.
         */
        private MutableLiveData<List<JobMessageVO>> source = new MutableLiveData<>();
        private ChatListChangeCallback chatListListener = chatList -> {
            // Only the first element of the pair returned by TalkAssembleHelper is kept, as the
            // new talk list.
            mTalkListData = TalkAssembleHelper.onChatListChanged(chatList).getFirst();
            updateTalkListData();
        };
        private ChatListChangeCallback changedListener = chatList -> {
            mTalkListData = TalkAssembleHelper.onChatListChanged(IMChatMgr.getInstance().getRecentTalksCopy()).getFirst();
            updateTalkListData();
        };

        public TalkListDataSource() {
            // When the "action_notify_clean_vm" event arrives, the cached talks are cleared on the
            // main thread without posting anything. The next loadData, if IMChatMgr still has
            // talks, then takes the rebuild branch.
            addSubscription(RxBus.getInstance().toObservableOnMain("action_notify_clean_vm")
                    .subscribe(new SimpleSubscriber<Event>() {
                        @Override
                        public void onNext(Event event) {
                            super.onNext(event);
                            mTalkListData.clear();
                        }
                    })
            );
        }

        /**
         * 组装列表数据
         */
        private List<JobMessageVO> assembleAndSortData() {
            // 组装数据
            List<JobMessageVO> newList = new ArrayList<>();
            // 历史数据集合不为空
            if (!mTalkListData.isEmpty()) {
                newList.addAll(mTalkListData);
            }
            return newList;
        }

        // 通知更新source
        private void updateTalkListData() {
            List<JobMessageVO> newList = assembleAndSortData();
            // postValue can be called from any thread. If it is called several times before the
            // main thread runs, observers receive only the last value.
            source.postValue(newList);
        }
    }
}
