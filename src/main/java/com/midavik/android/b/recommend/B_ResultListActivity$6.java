package com.midavik.android.b.recommend;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.m.json.LocationIpJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class B_ResultListActivity$6 extends MidaVikCallBack<String> {
    final B_ResultListActivity activity;

    B_ResultListActivity$6(B_ResultListActivity b_ResultListActivity) {
        this.activity = b_ResultListActivity;
    }

    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject json = null;
        try {
            json = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            // A malformed body is logged and leaves json null, so nothing below runs.
            e.printStackTrace();
        }
        if (json != null) {
            LocationIpJson ipJson = new LocationIpJson();
            ipJson.parseJson(json);
            if (ipJson.locationIpBean != null) {
                ACacheUtil.putLocationIpJson(ipJson);
            }
            this.activity.locationIpJson = ipJson;
        }
    }

    public void onFail(Call<String> call, Throwable t) {
    }
}
