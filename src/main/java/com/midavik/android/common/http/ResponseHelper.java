/*
 * Static helpers that judge a CommonJson result by its code, show a short toast from its msg field
 * or from a fixed default text, and unwrap a Retrofit response body.
 */
package com.midavik.android.common.http;

import android.text.TextUtils;

import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.CommonJson;
import com.dortefen.wand.spi.android.ServiceProvider;

import retrofit2.Response;

/**
 * 响应处理类
 */
public class ResponseHelper {
    public static final String DEFAULT_ERROR_MESSAGE = "\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!";

    /**
     * 展示消息, 为空时展示默认错误信息
     */
    public static void toastMessage(String msg) {
        // Both null and "" fall back to the default text, so ToastUtil always receives a non-empty
        // message.
        if (TextUtils.isEmpty(msg))
            msg = DEFAULT_ERROR_MESSAGE;
        ToastUtil.showShortToast(ServiceProvider.getApplication(), msg);
    }


    /**
     * 展示消息
     */
    public static void toastMessage() {
        toastMessage(null);
    }

    /**
     * 请求处理结果
     *
     * @return true : 成功 ,
     */
    public static boolean successToast(CommonJson json) {
        // A null json counts as failure and, having no msg, shows the default text.
        if (!success(json)) {
            toastMessage(json == null ? null : json.msg);
            return false;
        }
        return true;
    }

    /**
     * 判断请求是否成功
     *
     * @return true:接口执行成功 (code == 0)
     */
    public static boolean success(CommonJson json) {
        // Only code 0 counts as success; any other code, negative ones included, is failure.
        return json != null && json.code == 0;
    }

    /**
     * 元数据交换
     */
    public static <T extends CommonJson> T exchangeResponse(Response<CommonJson> response) {
        // The cast to T is unchecked, so a body of another type fails with ClassCastException
        // where the caller assigns the result, not here.
        return (response == null || response.body() == null) ? null : (T) response.body().getBody();
    }


}
