/*
 * Callback for the favorites list request. The parsed MineCollectJson is wrapped in a what=0
 * Message, which mHandler hands to loadSuccess. A transport failure sends what=1, which leads to
 * loadFailed.
 */
package com.midavik.android.m.me;

import android.os.Message;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.MineCollectJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class FavoriteListCallBack extends MidaVikCallBack<String> {
    final MineCollectActivity activity;

    FavoriteListCallBack(MineCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject json = null;
        try {
            // A body that is not JSON is only printed, leaving json null, so neither message is
            // sent and the list gets no result.
            json = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            MineCollectJson collectJson = new MineCollectJson();
            collectJson.parseJson(json);
            // Message.obtain takes a message from the platform pool instead of allocating a new
            // one for each response.
            Message msg = Message.obtain();
            msg.obj = collectJson;
            msg.what = 0;
            activity.mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable error) {
        activity.mHandler.sendEmptyMessage(1);
    }
}
