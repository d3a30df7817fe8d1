/*
 * Loads the data needed before posting a job and reports through an IPreparePostJobResult. The
 * calls are start() before the request, then exactly one success or failed, then finish(). A null
 * result is allowed, and every call is guarded.
 */
package com.midavik.android.b.job;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.PreparePostJobJson;

import retrofit2.Call;
import retrofit2.Response;

public class PreparePostJobBizImp implements IPreparePostJobBiz {

    @Override
    public void preparePostJobBiz(final IPreparePostJobResult result) {
        if (result != null) {
            result.start();
        }
        ApiUtils.getQyDomainService().preparePostJob().enqueue(new MidaVikCallBack<String>() {

            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {
                    // A body that fails to parse ends in the catch. So does a body that parses to
                    // null, because getCode then throws.
                    PreparePostJobJson preparePostJobJson = JSON.parseObject(response.body(), PreparePostJobJson.class);
                    // Only code 0 counts as success; any other code passes the reply's msg to
                    // failed.
                    if (preparePostJobJson.getCode() == 0) {
                        if (result != null) {
                            result.success(preparePostJobJson);
                        }
                    } else {
                        if (result != null) {
                            result.failed(preparePostJobJson.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown from inside result.success or
                    // result.failed.
                    if (result != null) {
                        result.failed("json错误");
                    }
                }
                // Runs after either branch or the catch, so finish follows every reply.
                if (result != null) {
                    result.finish();
                }
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                if (result != null) {
                    result.failed("网络失败");
                    result.finish();
                }
            }
        });
    }
}
