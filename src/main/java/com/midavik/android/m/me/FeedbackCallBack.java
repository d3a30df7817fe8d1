/*
 * Handles the reply to a feedback submission: the progress dialog is closed on success and on
 * failure alike, and a parsed reply whose code is 0 finishes FeedbackActivity.
 */
package com.midavik.android.m.me;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class FeedbackCallBack extends MidaVikCallBack<String> {
    final FeedbackActivity activity;

    FeedbackCallBack(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        DialogUtil.closeProgress();
        // Stays null if the body is not valid JSON, in which case no toast is shown and the
        // activity stays open.
        JSONObject result = null;
        try {
            result = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            CommonJson commonJson = new CommonJson<>();
            commonJson.parseJson(result);
            // Any nonzero code keeps the activity open and shows a network-failure toast instead.
            if (commonJson.code == 0) {
                activity.finish();
            } else {
                ToastUtil.showShortToast(activity, "访问网络失败!");
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
    }
}
