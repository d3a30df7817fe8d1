/*
 * Retrofit callback for the first posting request: it parses the body into PostJobFirstJson and
 * reports to the result callback, which may be null. Each path makes exactly one success or failed
 * call, followed by finish.
 */
package com.midavik.android.b.job;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.PostJobFirstJson;

import retrofit2.Call;
import retrofit2.Response;

class PostJobFirstBizImp$1 extends MidaVikCallBack<String> {
    final PostJobFirstBizImp bizImp;
    final IPostJobFirstResult result;

    PostJobFirstBizImp$1(final PostJobFirstBizImp bizImp,
                         final IPostJobFirstResult result) {
        this.bizImp = bizImp;
        this.result = result;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        PostJobFirstJson postJobFirstJson = null;
        try {
            // Any exception while parsing is handled like a network failure, with the same fixed
            // message as onFail.
            postJobFirstJson = JSON.parseObject(response.body(), PostJobFirstJson.class);
        } catch (Exception e) {
            e.printStackTrace();
            //a failed parse reports failure and finish
            if (result != null) {
                result.failed("网络错误");
                result.finish();
            }
            // Returning here keeps success from also being reported for the same response.
            return;
        }
        //post job first success finish
        if (result != null) {
            result.success(postJobFirstJson);
            result.finish();
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        //post job first failed and finish
        if (result != null) {
            // The Throwable is not passed on; the callback only sees the fixed error text.
            result.failed("网络错误");
            result.finish();
        }
    }
}
