/*
 * Callback for MoreCityActivity's IP location request. It parses the body into locationIpJson and
 * reports the outcome to the activity's handler, 4 for success and 5 for failure. The activity
 * then reacts in handleMessage rather than inside this callback.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.http.MidaVikCallBack;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class MoreCityActivity$3 extends MidaVikCallBack<String> {
    final MoreCityActivity activity;

    MoreCityActivity$3(MoreCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body that fails to parse is handled as a failed lookup.
        if (obj != null) {
            this.activity.locationIpJson.parseJson(obj);
            // A body that parses can still be a failure: a common code of -1 sends 5, while any
            // other code, for example 0, sends 4.
            if (this.activity.locationIpJson.commonBean.code == -1) {
                this.activity.handler.sendEmptyMessage(5);
            } else {
                this.activity.handler.sendEmptyMessage(4);
            }
        } else {
            this.activity.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        // A network error sends the same message as a bad body, so the activity cannot tell the
        // two apart.
        this.activity.handler.sendEmptyMessage(5);
    }
}
