/*
 * Retrofit callback for setCompanyDetailStatus. It parses the body with fastjson into
 * PostJobSecondJson and, on code 0, calls setCompanyStatusSuccess with the op that was requested,
 * so the view can tell which status change succeeded.
 */
package com.midavik.android.b.me;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.m.json.PostJobSecondJson;

import retrofit2.Call;
import retrofit2.Response;

class JobDetailPresenter$2 extends MidaVikCallBack<String> {
    final int op;
    final JobDetailPresenter presenter;

    JobDetailPresenter$2(final JobDetailPresenter presenter, final int op) {
        this.presenter = presenter;
        this.op = op;
    }

    @Override
    public void onSuccess(final Call<String> call, final Response<String> response) {
        // the view may already have been released by onDestory()
        if (this.presenter.jobDetailView == null) {
            return;
        }
        PostJobSecondJson postJobSecondJson = null;
        try {
            // Any parse exception is logged and leaves postJobSecondJson null, which falls through
            // to the generic failure message below.
            postJobSecondJson = JSON.parseObject(response.body(), PostJobSecondJson.class);
        }
        catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        if (postJobSecondJson != null) {
            if (postJobSecondJson.getCode() == 0) {
                this.presenter.jobDetailView.setCompanyStatusSuccess(postJobSecondJson, this.op);
            }
            else {
                // On a non-zero code the server's message is shown before setCompanyStatusFailed
                // runs; the other failure paths keep the same order.
                this.presenter.jobDetailView.showNetMsg(postJobSecondJson.getMsg());
                this.presenter.jobDetailView.setCompanyStatusFailed();
            }
        }
        else {
            this.presenter.jobDetailView.showNetMsg("访问网络失败!");
            this.presenter.jobDetailView.setCompanyStatusFailed();
        }
    }

    @Override
    public void onFail(final Call<String> call, final Throwable t) {
        if (this.presenter.jobDetailView != null) {
            this.presenter.jobDetailView.showNetMsg("访问网络失败!");
            this.presenter.jobDetailView.setCompanyStatusFailed();
        }
    }
}
