/*
 * Shows a bottom sheet dialog whose Rx work and loading state are tied to the screen that hosts
 * it. Subscriptions passed to addSubscription go into one lazily created composite, and all of
 * them are unsubscribed when the dialog leaves the window. A task submitted through the busy
 * variant turns the host's busy indicator on at once, and turns it off when the stream terminates
 * or is unsubscribed. The busy, toast and finish helpers act only when the constructor's context
 * is a BaseActivity and do nothing otherwise. show and dismiss are gated by a DialogUtils check on
 * the context and swallow any exception.
 */
package com.dortefen.client_framework;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.bangbang.uicomponents.utils.DialogUtils;
import com.dortefen.client.framework.protoconfig.constant.ResultCode;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.rx.task.RetrofitTask;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class RxBottomSheetDialog extends BottomSheetDialog {
    /**
     * Kept exactly as passed to the constructor; every helper below tests it with instanceof
     * BaseActivity at call time.
     */
    protected Context context;
    /**
     * Created on the first addSubscription and set back to null after unsubscribing. A later add
     * then starts a fresh composite, because an RxJava 1 composite that is already unsubscribed
     * would unsubscribe anything added to it.
     */
    private CompositeSubscription mCompositeSubscription;

    public RxBottomSheetDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RxBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void addSubscription(@NonNull Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }

        this.mCompositeSubscription.add(s);
    }

    /**
     * Only delegates to the task, so subclasses can override how a task becomes an Observable.
     */
    protected <T> Observable<T> submitForObservable(RetrofitTask<T> task) {
        return task.exeForObservable();
    }

    /**
     * The busy flag turns on when this is called, not on subscribe. It is cleared on completion,
     * error or unsubscribe.
     */
    protected <T> Observable<T> submitForObservableWithBusy(RetrofitTask<T> task) {
        if (this.context instanceof BaseActivity) {
            ((BaseActivity) this.context).setOnBusy(true);
        }

        // doAfterTerminate covers both completion and error, and doOnUnsubscribe covers
        // cancellation. Both can fire for the same subscription, and each call sets busy to false.
        return this.submitForObservable(task).doAfterTerminate(this.closeLoadingAction)
                .doOnUnsubscribe(this.closeLoadingAction);
    }

    /**
     * 取消网络等耗时操作
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mCompositeSubscription != null) {
            // Cancels all pending work tied to this dialog once it is detached, so callbacks do
            // not touch a dialog that is gone.
            this.mCompositeSubscription.unsubscribe();
            this.mCompositeSubscription = null;
        }
    }

    @Override
    public void show() {
        // Shows only when the context passes the DialogUtils check and the dialog is not already
        // visible. If super.show throws, the dialog just stays hidden.
        if (DialogUtils.checkDialogCanShow(getContext()) && !isShowing()) {
            try {
                super.show();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void dismiss() {
        // Mirrors show: dismisses only when allowed and currently showing, and drops any
        // exception.
        if (DialogUtils.checkDialogCanShow(getContext()) && isShowing()) {
            try {
                super.dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 关闭加载状态
     */
    protected Action0 closeLoadingAction = new Action0() {
        @Override
        public void call() {
            // Reads the context when it is invoked, so it is a no-op for a non-BaseActivity
            // context.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setOnBusy(false);
            }
        }
    };

    public void showMsg(String message) {
        if (context instanceof BaseActivity) {
            // Uses the fail toast style for any message.
            CustomToast.makeText(((BaseActivity) context), message, CustomToast.TYPE_FAIL);
        }
    }

    public void showErrorMsg() {
        if (context instanceof BaseActivity) {
            // Shows the fixed generic server-failure text that ResultCode provides, not a
            // caller-supplied message.
            CustomToast.showFail(((BaseActivity) context), ResultCode.getError(ResultCode.FAIL_OTHER_SERVER));
        }
    }

    public void showLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setOnBusy(true);
        }
    }

    public void closeLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setOnBusy(false);
        }
    }

    /**
     * 切换键盘方法
     */
    public void  toggleSoftInput() {
        // The service lookup goes through the dialog's own context. A null manager is skipped.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 2);
        }
    }

    // 关闭页面
    public void finishPage() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }

    public void setOnBusy(boolean isBusy) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setOnBusy(isBusy);
        }
    }

    /**
     * 禁止底部弹层滑动消失，并去掉其背景
     */
    public final void forbidDrag() {
        // Looks up the Material sheet container. If it is not found, for example before content is
        // set, nothing changes.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        // With hideable off, swiping down can no longer hide the sheet.
        BottomSheetBehavior.from(bottomSheet).setHideable(false);
    }
}
