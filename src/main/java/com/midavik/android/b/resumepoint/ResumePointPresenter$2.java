/*
 * Handles the reply to the getCoinInfo request. A body that carries data is logged and passed to
 * the view's normal display, and a failed request only ends the loading state.
 */
package com.midavik.android.b.resumepoint;

import com.midavik.android.b.resumepoint.model.ResumePointGetCoinInfo;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

class ResumePointPresenter$2 extends MidaVikCallBack<ResumePointGetCoinInfo> {
    final ResumePointPresenter presenter;

    ResumePointPresenter$2(ResumePointPresenter resumePointPresenter) {
        this.presenter = resumePointPresenter;
    }

    @Override
    public void onSuccess(Call<ResumePointGetCoinInfo> call, Response<ResumePointGetCoinInfo> response) {
        // A response without a body or data leaves the current view unchanged; the loading state
        // ends on every response.
        if (response.body() != null && response.body().data != null) {
            // The body's toString is logged under the tag "lz". The concatenated string is built
            // before LogUtil is called.
            LogUtil.i("lz", "onSuccess" + response.body().toString());
            this.presenter.mResumePointView.showNormalView(response.body());
        }
        this.presenter.mResumePointView.hideLoading();
    }

    @Override
    public void onFail(Call<ResumePointGetCoinInfo> call, Throwable t) {
        // Unlike the obtainCoin callback, a failed request shows no toast, so the screen keeps
        // whatever it showed before.
        this.presenter.mResumePointView.hideLoading();
    }
}
