/*
 * Handles the reply to an obtainCoin request. A body with code 0 goes to the view's coin animation
 * along with the type string used in the request. Any other code is handled like a network failure
 * and shows a toast.
 */
package com.midavik.android.b.resumepoint;

import com.midavik.android.b.resumepoint.model.ObtailCoinInfo;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

class ResumePointPresenter$1 extends MidaVikCallBack<ObtailCoinInfo> {
    final ResumePointPresenter presenter;
    final String taskId;

    ResumePointPresenter$1(ResumePointPresenter resumePointPresenter, String taskId) {
        this.presenter = resumePointPresenter;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Call<ObtailCoinInfo> call, Response<ObtailCoinInfo> response) {
        if (response.body().code == 0) {
            this.presenter.mResumePointView.showGetCoinAnim(response.body(), this.taskId);
        } else {
            // Passing nulls is harmless here because onFail never reads its arguments.
            onFail(null, null);
        }
    }

    @Override
    public void onFail(Call<ObtailCoinInfo> call, Throwable t) {
        // Constants.Check_Net decides which of two toast texts appears; neither branch touches the
        // view or its loading state.
        if (Constants.Check_Net) {
            ToastUtil.showShortToast("连接出错啦，稍后试试吧");
        } else {
            ToastUtil.showShortToast("网络连接失败，请稍后重试");
        }
    }
}
