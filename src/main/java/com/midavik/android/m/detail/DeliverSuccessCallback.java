/*
 * Handles the delivery response. It clears the activity's pending jobids and toasts the server's
 * msg when present, or shows a fixed failure toast when the request fails.
 */
package com.midavik.android.m.detail;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class DeliverSuccessCallback extends MidaVikCallBack<String> {
    final DeliverSuccessActivity activity;

    DeliverSuccessCallback(DeliverSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init
                    (response.body());
        } catch (JSONException e) {
            // On unparseable JSON nothing else happens: jobids is kept and no toast appears.
            e.printStackTrace();
        }
        //投递请求已返回
        if (jsonObject != null) {
            activity.jobids = "";
            // An empty or missing msg shows no toast; optString gives "" when the key is absent.
            if (!StrUtil.isEmpty(jsonObject.optString("msg")))
                ToastUtil.showShortToast(activity, jsonObject.optString("msg"));
        }

    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        activity.jobids = "";
        ToastUtil.showShortToast(activity, "投递失败！");
    }
}
