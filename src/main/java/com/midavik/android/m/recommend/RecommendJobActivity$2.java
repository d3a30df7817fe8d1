/*
 * Callback for RecommendJobActivity's job request. It reads the position names from the first
 * element of the body's "data" array and appends them to the activity's jobs list. It then sends
 * the handler 0 on success, 1 when the request or parsing fails, or 2 when the expected structure
 * is missing.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.http.MidaVikCallBack;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class RecommendJobActivity$2 extends MidaVikCallBack<String> {
    final RecommendJobActivity activity;

    RecommendJobActivity$2(RecommendJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(1);
        }
        // A body that fails to parse is reported as a failure.
        if (obj != null) {
            // For example, {"data":[{"positionList":["a","b"]}]} appends "a" and "b" and sends 0.
            // A missing "data" or "positionList", or an empty "data" array, sends 2 and leaves
            // jobs unchanged.
            JSONArray array = obj.optJSONArray("data");
            if (array == null) {
                this.activity.handler.sendEmptyMessage(2);
                return;
            }
            JSONObject first = array.optJSONObject(0);
            JSONArray positionArray = first == null ? null : first.optJSONArray("positionList");
            if (positionArray == null) {
                this.activity.handler.sendEmptyMessage(2);
                return;
            }
            for (int i = 0; i < positionArray.length(); i++) {
                // Names are appended to jobs and the list is not cleared here, so a repeated
                // request adds the same names again.
                this.activity.jobs.add(positionArray.optString(i));
            }
            this.activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        this.activity.handler.sendEmptyMessage(1);
    }
}
