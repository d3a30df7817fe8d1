/*
 * Callback for the code request: it reads code and msg from the JSON body and reports success only
 * when code is 0. Unlike the posting callbacks, it makes no start or finish calls.
 */
package com.midavik.android.b.job;

import com.midavik.android.common.http.MidaVikCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class PostJobSecondBizImp$2 extends MidaVikCallBack<String> {
    final PostJobSecondBizImp bizImp;
    final IPostJobSecondCodeResult result;

    PostJobSecondBizImp$2(final PostJobSecondBizImp bizImp,
                          final IPostJobSecondCodeResult result) {
        this.bizImp = bizImp;
        this.result = result;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // optInt returns 0 when code is absent or not a number, so such a body reaches the
            // success branch; for example, {"msg":"x"} gives success(0, "x").
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("msg");
            if (code == 0) {
                //send code success
                if (result != null) {
                    result.success(code, message);
                }
            } else {
                //send code failed
                if (result != null) {
                    result.failed(message);
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON gets the fixed network-failure text.
            e.printStackTrace();
            if (result != null) {
                result.failed("网络失败");
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        if (result != null) {
            result.failed("网络失败");
        }
    }
}
