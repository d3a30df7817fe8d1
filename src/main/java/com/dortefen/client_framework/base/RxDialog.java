/*
 * Dialog base that unsubscribes its RxJava subscriptions when it is detached from the window.
 * Loading, toast, keyboard and finish requests are sent to the context given to the constructor.
 * Every helper acts only when that context is a BaseActivity and does nothing otherwise.
 * submitForObservableWithBusy shows the activity's loading dialog and closes it when the request
 * ends or is unsubscribed.
 */
package com.dortefen.client_framework.base;

import android.content.Context;

import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.client.framework.protoconfig.constant.ResultCode;
import com.dortefen.client_framework.rx.task.RetrofitTask;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class RxDialog extends BaseDialog {
    /**
     * Created on the first add and set to null after detach, so a reattached dialog starts a new
     * composite.
     */
    private CompositeSubscription mCompositeSubscription;
    private Context context;

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void addSubscription(Subscription sp) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(sp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    protected <T> Observable<T> submitForObservable(RetrofitTask<T> task) {
        return task.exeForObservable();
    }

    protected <T> Observable<T> submitForObservableWithBusy(RetrofitTask<T> task) {
        if(this.context instanceof BaseActivity)
            ((BaseActivity)this.context).setOnBusy(true);
        // Closing on both terminate and unsubscribe hides the dialog even when the request is
        // cancelled, for example when the dialog detaches.
        return submitForObservable(task).doAfterTerminate(closeLoadingAction)
                .doOnUnsubscribe(closeLoadingAction);
    }

    protected Action0 closeLoadingAction = new Action0() {
        @Override
        public void call() {
            if(context instanceof BaseActivity)
                ((BaseActivity)context).setOnBusy(false);
        }
    };
    public void showMsg(String msg){
        if(this.context instanceof BaseActivity)
            CustomToast.makeText((BaseActivity) this.context, msg, CustomToast.TYPE_FAIL);
    }
    public void showErrorMsg(){
        if(this.context instanceof BaseActivity)
            CustomToast.makeText((BaseActivity) this.context, ResultCode.getError(ResultCode.FAIL_OTHER_SERVER), CustomToast.TYPE_FAIL);
    }
    public void showMsg(String msg, int type){
        if(this.context instanceof BaseActivity)
            CustomToast.makeText((BaseActivity) this.context, msg, type);
    }
    public void showLoading(){
        if(this.context instanceof BaseActivity)
            ((BaseActivity)this.context).setOnBusy(true);
    }

    public void closeLoading(){
        if(this.context instanceof BaseActivity)
            ((BaseActivity)this.context).setOnBusy(false);
    }


    public void hideIMSoftKeyboard(){
        if(this.context instanceof BaseActivity)
            ((BaseActivity)this.context).hideIMSoftKeyboard();
    }


    public void finishPage(){
        if(this.context instanceof BaseActivity)
            ((BaseActivity)this.context).finish();
    }
}
