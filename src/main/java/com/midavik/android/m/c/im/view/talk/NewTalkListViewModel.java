/*
 * Keeps a LiveData list of new-greeting talks for the talk list screen, fed by two listeners
 * registered with the IMChatMgr singleton in the constructor and removed in onCleared. Each
 * listener runs the talks through TalkAssembleHelper.onChatListChangedForNew, keeps only the first
 * list of the returned Triple, caches it and posts a copy to the LiveData. loadData picks one of
 * three paths depending on whether IMChatMgr has talks and whether the cache is empty. delete and
 * setTop pass an item's peer id and source on to IMChatMgr.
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

import kotlin.Triple;

public class NewTalkListViewModel extends BaseViewModel {
    public static final String TAG = "NewTalkListViewModel";
    /**
     * Owns the cached list, the observed LiveData and both listeners; the constructor and
     * onCleared must pass the same listener instances so that unregistering matches registering.
     */
    private TalkListDataSource mListSource = new TalkListDataSource();

    public NewTalkListViewModel() {
        IMChatMgr.getInstance().registerChatListCallback(mListSource.chatListListener);
        IMChatMgr.getInstance().registerChangedChatListCallback(mListSource.changedListener);
    }


    public LiveData<List<JobMessageVO>> onTalkListData() {
        return mListSource.source;
    }



    /**
     * With no talks in IMChatMgr it requests recent talks and waits for a listener; with talks but
     * an empty cache it rebuilds through changedListener; otherwise it re-posts the cached list.
     */
    public void loadData() {
        if (!IMChatMgr.getInstance().hasTalk()) {
            IMChatMgr.getInstance().reqRecentTalks();
        } else if (mListSource.mTalkListData.size() == 0) {
            // changedListener ignores its argument and reads IMChatMgr's recent talks copy, so an
            // empty list is enough to trigger a rebuild.
            mListSource.changedListener.onChatListChanged(new ArrayList<>());
        } else {
            mListSource.updateTalkListData();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        IMChatMgr.getInstance().unRegisterChatListCallback(mListSource.chatListListener);
        IMChatMgr.getInstance().unRegisterChangedChatListCallback(mListSource.changedListener);
    }

    private class TalkListDataSource {

        /**
         * Replaced with each freshly assembled list and cleared in place by the clean event, which
         * sends the next loadData down the rebuild path.
         */
        private List<TalkMessageVo> mTalkListData = new ArrayList<>();

        private MutableLiveData<List<JobMessageVO>> source = new MutableLiveData<>();

        /**
         * Assembles from the talk list passed in by IMChatMgr.
         */
        private ChatListChangeCallback chatListListener = chatList -> {
            Triple<List<TalkMessageVo>, List<TalkMessageVo>, List<TalkMessageVo>> talkList = TalkAssembleHelper.onChatListChangedForNew(
                    chatList);
            mTalkListData = talkList.getFirst();
            updateTalkListData();
        };

        private ChatListChangeCallback changedListener = chatList -> {
            Triple<List<TalkMessageVo>, List<TalkMessageVo>, List<TalkMessageVo>> talkList = TalkAssembleHelper.onChatListChangedForNew(
                    IMChatMgr.getInstance().getRecentTalksCopy());
            mTalkListData = talkList.getFirst();
            updateTalkListData();
        };

        public TalkListDataSource() {
            // Clearing on the clean event posts nothing, so observers keep the last value until
            // the next update.
            addSubscription(RxBus.getInstance()
                    .toObservableOnMain("action_notify_clean_vm")
                    .subscribe(new SimpleSubscriber<Event>() {
                        @Override
                        public void onNext(Event event) {
                            super.onNext(event);
                            mTalkListData.clear();
                        }
                    }));
        }

        private List<JobMessageVO> assembleAndSortData() {
            List<JobMessageVO> result = new ArrayList<>();
            if (!mTalkListData.isEmpty()) {
                result.addAll(mTalkListData);
            }
            return result;
        }

        private void updateTalkListData() {
            List<JobMessageVO> loadTags = assembleAndSortData();
            // postValue may be called off the main thread; if several posts happen before
            // dispatch, only the last one reaches observers.
            source.postValue(loadTags);
        }
    }

    /**
     * The item must be a TalkMessageVo because it is cast; a null talk makes this a no-op, and the
     * same holds for setTop.
     */
    public void delete(JobMessageVO jobRecomMessageVO) {
        TalkMessageVo talkMessageVo = (TalkMessageVo) jobRecomMessageVO;
        if (talkMessageVo.talk != null) {
            IMChatMgr.getInstance().deleteTalkByFriendId(talkMessageVo.talk.mTalkOtherUserId, talkMessageVo.talk.mTalkOtherUserSource);
        }
    }

    //置顶
    public void setTop(boolean isTop, JobMessageVO jobMessageVO) {
        TalkMessageVo talkMessageVo = (TalkMessageVo) jobMessageVO;
        if (talkMessageVo.talk != null) {
            IMChatMgr.getInstance().setTop(talkMessageVo.talk.mTalkOtherUserId,talkMessageVo.talk.mTalkOtherUserSource,isTop);
        }
    }

}
