/*
 * Retrofit callback for the second posting request: it parses the body into PostJobSecondJson and,
 * when a result callback was given, reports one success or failed call followed by finish.
 */
package com.midavik.android.b.job;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.m.json.PostJobSecondJson;

import retrofit2.Call;
import retrofit2.Response;

class PostJobSecondBizImp$1 extends MidaVikCallBack<String> {
    final PostJobSecondBizImp bizImp;
    final IPostJobSecondResult result;

    PostJobSecondBizImp$1(final PostJobSecondBizImp bizImp,
                          final IPostJobSecondResult result) {
        this.bizImp = bizImp;
        this.result = result;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        PostJobSecondJson postJobSecondJson = null;
        try {
            // A parse exception is logged and handled like a network failure, with the same fixed
            // text as onFail.
            postJobSecondJson = JSON.parseObject(response.body(), PostJobSecondJson.class);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            //a failed parse reports failure and finish
            if (result != null) {
                result.failed("网络失败");
                result.finish();
            }
            // Stops here so no success call follows the failure.
            return;
        }
        //post job second success finish
        if (result != null) {
            result.success(postJobSecondJson);
            result.finish();
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        //post job second failed
        if (result != null) {
            // The Throwable itself is dropped; only the fixed text reaches the callback.
            result.failed("网络失败");
            //finish
            result.finish();
        }
    }
}
