package com.midavik.android.m.recommend;

import com.midavik.android.common.http.MidaVikCallBack;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fills jobs from positionList in the first data element, then signals 0. Entries are appended, so
 * repeated loads accumulate.
 */
class RecommendJobActivity$2 extends MidaVikCallBack<String> {
    final RecommendJobActivity this$0;

    RecommendJobActivity$2(RecommendJobActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body that fails to parse sends no message at all.
        if (obj != null) {
            JSONArray array = obj.optJSONArray("data");
            if (array == null) {
                this.this$0.handler.sendEmptyMessage(2);
                return;
            }
            JSONArray positionArray = array.optJSONObject(0).optJSONArray("positionList");
            for (int i = 0; i < positionArray.length(); i++) {
                // optString turns non-string entries into text.
                this.this$0.jobs.add(positionArray.optString(i));
            }
            this.this$0.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        this.this$0.handler.sendEmptyMessage(1);
    }
}
