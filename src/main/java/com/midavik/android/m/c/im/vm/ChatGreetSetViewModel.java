/*
 * Loads and updates the automatic greeting settings and hands the results to the page through
 * LiveData. getGreetSetData runs GetChatGreetTask and posts the settings. updateGreetSetData runs
 * UpdateChatGreetTask and posts true to mUpdateState when it succeeds; when it fails, it posts
 * false to mOpenState and loads the settings again. Every request is registered through
 * addSubscription.
 */
package com.midavik.android.m.c.im.vm;

import androidx.lifecycle.MutableLiveData;

import com.midavik.android.m.c.im.common.BaseViewModel;
import com.midavik.android.m.c.im.task.GetChatGreetTask;
import com.midavik.android.m.c.im.task.UpdateChatGreetTask;
import com.midavik.android.m.c.im.vo.ChatGreetSetVo;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;

/**
 * 打招呼设置：读取和修改
 */
public class ChatGreetSetViewModel extends BaseViewModel {

    /**
     * Holds the latest settings from the server, replaced on every successful load, including the
     * reload after a failed update.
     */
    private final MutableLiveData<ChatGreetSetVo> mGreetSetVoMutableLiveData = new MutableLiveData<>();
    // 修改成功
    private final MutableLiveData<Boolean> mUpdateState = new MutableLiveData<>();
    // 请求结束（成功或失败），页面据此取消 loading
    private final MutableLiveData<Boolean> mOpenState = new MutableLiveData<>();

    public MutableLiveData<ChatGreetSetVo> getGreetSetVoMutableLiveData() {
        return mGreetSetVoMutableLiveData;
    }

    public MutableLiveData<Boolean> getUpdateState() {
        return mUpdateState;
    }

    public MutableLiveData<Boolean> getOpenState() {
        return mOpenState;
    }

    public void getGreetSetData() {
        addSubscription(new GetChatGreetTask().exeForObservable()
                .subscribe(new SimpleSubscriber<ChatGreetSetVo>() {
                    @Override
                    public void onNext(ChatGreetSetVo chatGreetSetVo) {
                        super.onNext(chatGreetSetVo);
                        // postValue works from any thread, so this does not depend on which thread
                        // the task delivers its result on.
                        mGreetSetVoMutableLiveData.postValue(chatGreetSetVo);
                    }
                }));
    }

    /**
     * open is "1" (on) or "-1" (off); templateIds are the chosen ids joined by commas. A failure
     * reloads the settings so the page shows what the server holds.
     */
    public void updateGreetSetData(String open, String templateIds) {
        addSubscription(new UpdateChatGreetTask(open, templateIds).exeForObservable()
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mUpdateState.postValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the failure path posts to mOpenState; success is signalled through
                        // mUpdateState alone.
                        mOpenState.postValue(false);
                        // The reload posts fresh settings to mGreetSetVoMutableLiveData, so a
                        // switch or template choice changed on the page is replaced by the
                        // server's values.
                        getGreetSetData();
                    }
                }));
    }
}
