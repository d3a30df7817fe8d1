/*
 * Retrofit callback for getCompanyJobDetail that turns the raw string body into a view call. A
 * parse failure or a transport failure calls netStatusFailed and then shows the fixed "访问网络失败!"
 * message. Server code 0 goes to netStatusSuccess and code -3 to netStatusNoPrivacy. Any other
 * code calls netStatusFailed and shows the server's msg.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.http.MidaVikCallBack;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class JobDetailPresenter$1 extends MidaVikCallBack<String> {
    final JobDetailPresenter presenter;

    JobDetailPresenter$1(final JobDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Call<String> call, final Response<String> response) {
        // The presenter's onDestory sets jobDetailView to null, so a response that arrives after
        // that is dropped.
        if (this.presenter.jobDetailView == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // A body that is not valid JSON is caught here and leaves jsonObject null, which is
            // reported like a network failure.
            jsonObject = NBSJSONObjectInstrumentation.init(response.body());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            this.presenter.jobDetailView.netStatusFailed();
            this.presenter.jobDetailView.showNetMsg("访问网络失败!");
        }
        else {
            final JobDetailJson jobDetailJson = new JobDetailJson();
            jobDetailJson.okParseJson(jsonObject);
            // commonJson is always set here because jsonObject is non-null.
            // companyJobDetailInfoBean can still be null when the response has no "data" object,
            // and it is passed to the view as is.
            if (jobDetailJson.commonJson.code == 0) {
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
