package com.midavik.android.b.recommend;

import android.os.Message;

import com.midavik.android.common.http.MidaVikCallBack;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

class B_ResultListActivity$7 extends MidaVikCallBack<String> {
    final B_ResultListActivity activity;

    B_ResultListActivity$7(B_ResultListActivity b_ResultListActivity) {
        this.activity = b_ResultListActivity;
    }

    public void onSuccess(Call<String> call, Response<String> response) {
        // The bean is replaced before parsing, so even when parsing fails the activity's previous
        // bean is already gone.
        this.activity.recommendseekersBean = new RecommendseekersBean();
        try {
            // A JSON error is logged and posted as a failure.
            this.activity.recommendseekersBean.parseJson(NBSJSONObjectInstrumentation.init(response.body()));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.myHandler.sendEmptyMessage(1);
            return;
        }
        Message message = new Message();
        message.obj = this.activity.recommendseekersBean;
        message.what = 0;
        this.activity.myHandler.sendMessage(message);
    }

    public void onFail(Call<String> call, Throwable t) {
        this.activity.myHandler.sendEmptyMessage(1);
    }
}
