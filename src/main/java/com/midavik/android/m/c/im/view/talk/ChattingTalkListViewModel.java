/*
 * Keeps the cached talk list for the chatting tab and publishes copies of it as LiveData. Two
 * callbacks, registered with IMChatMgr in the constructor and removed in onCleared, rebuild the
 * cache through TalkAssembleHelper and post a fresh list. loadData chooses between requesting
 * recent talks, rebuilding from IMChatMgr's current copy, or reposting the cache. delete and
 * setTop forward the row's other-user id and source to IMChatMgr and do nothing when the row has
 * no talk.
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

public class ChattingTalkListViewModel extends BaseViewModel {
    public static final String TAG = "ChattingTalkListViewModel";
    private TalkListDataSource mListSource;

    public ChattingTalkListViewModel() {
        mListSource = new TalkListDataSource();

        IMChatMgr.getInstance().registerChatListCallback(mListSource.chatListListener);
        IMChatMgr.getInstance().registerChangedChatListCallback(mListSource.changedListener);
    }

    public LiveData<List<JobMessageVO>> onTalkListData() {
        return mListSource.source;
    }

    public void loadData() {
        // With no talks yet it requests recent talks; with talks but an empty cache the changed
        // listener rebuilds from IMChatMgr's copy, and otherwise the cache is posted again.
        if (!IMChatMgr.getInstance().hasTalk()) {
            IMChatMgr.getInstance().reqRecentTalks();
        } else {
            if (mListSource.mTalkListData.size() == 0) {
                mListSource.changedListener.onChatListChanged(new ArrayList<>());
            } else {
                mListSource.updateTalkListData();
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        IMChatMgr.getInstance().unRegisterChatListCallback(mListSource.chatListListener);
        IMChatMgr.getInstance().unRegisterChangedChatListCallback(mListSource.changedListener);
    }

    public void delete(JobMessageVO messageVO) {
        // Callers must pass a TalkMessageVo; any other row type fails this cast.
        TalkMessageVo talkMessageVo = (TalkMessageVo) messageVO;
        if (talkMessageVo.talk != null) {
            IMChatMgr.getInstance()
                    .deleteTalkByFriendId(talkMessageVo.talk.mTalkOtherUserId, talkMessageVo.talk.mTalkOtherUserSource);
        }
    }

    public void setTop(boolean isStickTop, JobMessageVO messageVO) {
        // isStickTop is the new state to set, not the current one.
        TalkMessageVo talkMessageVo = (TalkMessageVo) messageVO;
        if (talkMessageVo.talk != null) {
            IMChatMgr.getInstance()
                    .setTop(talkMessageVo.talk.mTalkOtherUserId, talkMessageVo.talk.mTalkOtherUserSource, isStickTop);
        }
    }

    private class TalkListDataSource {
        private List<TalkMessageVo> mTalkListData = new ArrayList<>();

        private MutableLiveData<List<JobMessageVO>> source = new MutableLiveData<>();

        public TalkListDataSource() {
            // An "action_notify_clean_vm" event clears the cache on the main thread without
            // posting, so the next loadData with talks present rebuilds it.
            addSubscription(RxBus.getInstance().toObservableOnMain("action_notify_clean_vm")
                    .subscribe(new SimpleSubscriber<Event>() {
                        @Override
                        public void onNext(Event event) {
                            super.onNext(event);
                            mTalkListData.clear();
                        }
                    }));
        }

        private List<JobMessageVO> assembleAndSortData() {
            // A new list each time, so every post is a different object from the previous value
            // and from the list an adapter holds.
            List<JobMessageVO> sourceData = new ArrayList<>();

            if (!mTalkListData.isEmpty()) {
                sourceData.addAll(mTalkListData);
            }

            return sourceData;
        }

        private void updateTalkListData() {
            List<JobMessageVO> list = assembleAndSortData();
            // postValue may be called from any thread; if several posts land before the main
            // thread runs, observers get only the last.
            source.postValue(list);
        }

        /**
         * Rebuilds from the list handed to the callback.
         */
        private ChatListChangeCallback chatListListener = talkList -> {
            mTalkListData = (List) TalkAssembleHelper.onChatListChangedForChatting(talkList).getFirst();
            updateTalkListData();
        };

        /**
         * Ignores its argument and rebuilds from IMChatMgr's current copy of recent talks, which
         * is why loadData can call it with an empty list.
         */
        private ChatListChangeCallback changedListener = talkList -> {
            mTalkListData = (List) TalkAssembleHelper.onChatListChangedForChatting(
                    IMChatMgr.getInstance().getRecentTalksCopy()
            ).getFirst();
            updateTalkListData();
        };
    }
}
