/*
 * Marks a conversation as unfit, or clears that mark. unfitClickHandler sets the activity busy,
 * fetches the reasons and opens ChatUnfitDialog; confirming the dialog sends SET_UNFIT with the
 * chosen reason ids through setUnfitServerState. cancelUnfitServerState sends CANCEL_UNFIT
 * straight away with no reasons. Each outcome of the set request is posted to mUnfitData as a pair
 * of success and the state asked for, so one observer handles both directions.
 */
package com.midavik.android.m.c.im.vm;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.midavik.android.m.c.im.common.BaseViewModel;
import com.midavik.android.m.c.im.task.GetChatUnfitReasonTask;
import com.midavik.android.m.c.im.task.SetChatUnfitReasonTask;
import com.midavik.android.m.c.im.view.dialog.ChatUnfitDialog;
import com.midavik.android.m.c.im.vo.SetUnfitResult;
import com.midavik.android.m.c.im.vo.UnfitReasonVo;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.BaseActivity;

/**
 * 标记/取消“不合适”：先取原因让用户选择，再提交
 */
public class ChatUnfitViewModel extends BaseViewModel {

    /**
     * first: whether the request succeeded; second: the state asked for, "1" unfit, "0" fit.
     */
    private final MutableLiveData<Pair<Boolean, String>> mUnfitData = new MutableLiveData<>();

    public MutableLiveData<Pair<Boolean, String>> getUnfitData() {
        return mUnfitData;
    }

    /**
     * The activity is captured by the callbacks: it drives the busy state and is the context the
     * dialog is built with once the reasons arrive.
     */
    public void unfitClickHandler(BaseActivity activity, String sessionInfo, String mbUid) {
        // Busy is switched on before the request and off again in both onNext and onError, so the
        // spinner clears however the reasons request ends.
        activity.setOnBusy(true);
        addSubscription(new GetChatUnfitReasonTask().exeForObservable()
                .subscribe(new SimpleSubscriber<UnfitReasonVo>() {
                    @Override
                    public void onNext(UnfitReasonVo unfitReasonVo) {
                        super.onNext(unfitReasonVo);
                        activity.setOnBusy(false);
                        // The reasons go to the dialog as received. onConfirm dismisses the dialog
                        // before the set request starts, while onNegative only dismisses it.
                        new ChatUnfitDialog(activity, unfitReasonVo, new ChatUnfitDialog.IDialogListener() {
                            @Override
                            public void onConfirm(ChatUnfitDialog dialog, String reasonIds, String reason) {
                                dialog.dismiss();
                                setUnfitServerState(sessionInfo, mbUid, SetChatUnfitReasonTask.SET_UNFIT, reasonIds);
                            }

                            @Override
                            public void onNegative(ChatUnfitDialog dialog) {
                                dialog.dismiss();
                            }

                            // The close callback takes no action in this view model.
                            @Override
                            public void onClickClose(ChatUnfitDialog dialog) {
                            }
                        }).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.setOnBusy(false);
                    }
                }));
    }

    /**
     * Clearing the mark needs no reasons, so the request goes out at once with an empty reason
     * string and without the busy state.
     */
    public void cancelUnfitServerState(BaseActivity activity, String sessionInfo, String mbUid) {
        setUnfitServerState(sessionInfo, mbUid, SetChatUnfitReasonTask.CANCEL_UNFIT, "");
    }

    private void setUnfitServerState(String sessionInfo, String mbUid, String unfit, String reasonIds) {
        addSubscription(new SetChatUnfitReasonTask(sessionInfo, mbUid, unfit, reasonIds).exeForObservable()
                .subscribe(new SimpleSubscriber<SetUnfitResult>() {
                    @Override
                    public void onNext(SetUnfitResult result) {
                        super.onNext(result);
                        // The pair carries back the state asked for, e.g. (true, SET_UNFIT) after
                        // marking, so the observer knows which state now holds.
                        mUnfitData.postValue(new Pair<>(true, unfit));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the pair still carries the requested state, e.g. (false,
                        // CANCEL_UNFIT), so the observer can tell which request failed.
                        mUnfitData.postValue(new Pair<>(false, unfit));
                    }
                }));
    }
}
