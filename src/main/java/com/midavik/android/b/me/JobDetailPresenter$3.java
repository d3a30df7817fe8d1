/*
 * Retrofit callback for getJobByRelation. It follows the same path as the getCompanyJobDetail
 * callback, with one extra rule: a parsed response with no "data" object counts as a failure and
 * shows the server's msg. As a result, netStatusSuccess and netStatusNoPrivacy are never given a
 * null bean.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.http.MidaVikCallBack;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class JobDetailPresenter$3 extends MidaVikCallBack<String> {
    final JobDetailPresenter presenter;

    JobDetailPresenter$3(final JobDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Call<String> call, final Response<String> response) {
        // A response that arrives after the presenter's onDestory finds a null view and is
        // ignored.
        if (this.presenter.jobDetailView == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(response.body());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // A body that failed to parse as JSON leaves jsonObject null and is reported the same way
        // as a network failure.
        if (jsonObject == null) {
            this.presenter.jobDetailView.netStatusFailed();
            this.presenter.jobDetailView.showNetMsg("访问网络失败!");
        }
        else {
            final JobDetailJson jobDetailJson = new JobDetailJson();
            jobDetailJson.okParseJson(jsonObject);
            // The bean check comes first, so code 0 or -3 without data still ends in
            // netStatusFailed. For example, a response with code 0 but no data object shows msg
            // instead of calling netStatusSuccess.
            if (jobDetailJson.companyJobDetailInfoBean == null) {
                this.presenter.jobDetailView.netStatusFailed();
                this.presenter.jobDetailView.showNetMsg(jobDetailJson.commonJson.msg);
            }
            else if (jobDetailJson.commonJson.code == 0) {
                this.presenter.jobDetailView.netStatusSuccess(jobDetailJson.companyJobDetailInfoBean);
            }
            else if (jobDetailJson.commonJson.code == -3) {
                this.presenter.jobDetailView.netStatusNoPrivacy(jobDetailJson.companyJobDetailInfoBean);
            }
            else {
                this.presenter.jobDetailView.netStatusFailed();
                this.presenter.jobDetailView.showNetMsg(jobDetailJson.commonJson.msg);
            }
        }
    }

    @Override
    public void onFail(final Call<String> call, final Throwable t) {
        if (this.presenter.jobDetailView == null) {
            return;
        }
        this.presenter.jobDetailView.netStatusFailed();
        this.presenter.jobDetailView.showNetMsg("访问网络失败!");
    }
}
