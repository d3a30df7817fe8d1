/*
 * Turns the reply to a delete-favorites request into a message for the activity's mHandler. Code 0
 * from the parsed CommonJson becomes message 2 (deleteSuccess). Code 1 or a transport failure
 * becomes message 3 (deleteFailed).
 */
package com.midavik.android.m.me;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class DeleteCallBack extends MidaVikCallBack<String> {
    final MineCollectActivity activity;

    DeleteCallBack(MineCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject json = null;
        // A body that is not valid JSON is only printed and json stays null, so no message is sent
        // and the screen gets no delete result.
        try {
            json = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            CommonJson common = new CommonJson();
            common.parseJson(json);
            // Any code other than 0 or 1 also falls through without sending a message.
            if (common.code == 0) {
                activity.mHandler.sendEmptyMessage(2);
                return;
            } else if (common.code == 1) {
                activity.mHandler.sendEmptyMessage(3);
                return;
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable error) {
        activity.mHandler.sendEmptyMessage(3);
    }
}
