/*
 * Weex module that makes an HTTP call for JavaScript through the app's Retrofit domain service and
 * reports back through one callback. The message JSON gives url and params. A shared result object
 * is filled with code, msg and parsed data on success, or with a fixed error code and message on
 * failure, and is then passed to the callback.
 */
package com.midavik.android.common.weex.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NetWorkModal extends WXModule {
    @JSMethod(uiThread = true)
    public void request(String message, final JSCallback callback) {
        // If parsing the message throws, url and params stay null and the request is still
        // attempted with those values.
        Map<String, String> params = null;
        String url = null;
        final JSONObject result = new JSONObject();
        try {
            org.json.JSONObject json = new org.json.JSONObject(message);
            url = json.optString("url");
            // params must be a JSON object string whose values are strings, parsed into a map by
            // fastjson.
            params = JSON.parseObject(json.optString("params"), new TypeReference<Map<String, String>>() {
            });
            // Code -1 is set only after url and params parse. If parsing throws first, the result
            // object stays empty.
            result.put("code", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ApiUtils.getQyDomainService().weexNetWork(url, params).enqueue(new CHrCallBackV2<CommonNet<String>>() {
                @Override
                public void onSuccess(Response<CommonNet<String>> response, CommonNet<String> common) {
                    try {
                        result.put("code", common.code);
                        result.put("msg", common.msg);
                        // data must be a JSON object string. If parsing fails, the exception is
                        // caught after code and msg are already set, so the callback still runs,
                        // without data.
                        result.put("data", JSON.parseObject(common.data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.invoke(result);
                    }
                }

                @Override
                public void onFail(Call<CommonNet<String>> call, Throwable throwables) {
                    try {
                        // Failure reports the fixed code -10063 with a fixed message and no data
                        // field, replacing the -1.
                        result.put("code", -10063);
                        result.put("msg", "访问网络失败!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.invoke(result);
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueuing the call throws, the result is sent as it stands, with code
            // -1 if the message parsed.
            if (callback != null) {
                callback.invoke(result);
            }
        }
    }
}
