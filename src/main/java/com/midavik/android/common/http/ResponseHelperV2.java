/*
 * Toast and success checks like those in ResponseHelper, but for CommonNet results, plus a
 * stricter pair of checks that also demand a non-null data field. The *Toast variants show
 * json.msg, or the default text when msg is null or empty, and return false on failure.
 */
package com.midavik.android.common.http;

import android.text.TextUtils;

import com.midavik.android.common.utils.ToastUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 响应处理类
 */
public class ResponseHelperV2 {
    public static final String DEFAULT_ERROR_MESSAGE = "\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!";

    /**
     * 展示消息, 为空时展示默认错误信息
     */
    public static void toastMessage(String msg) {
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
    public static boolean successToast(CommonNet json) {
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
    public static boolean success(CommonNet json) {
        return json != null && json.code == 0;
    }

    /**
     * 判断请求是否成功且带有数据
     *
     * @return true:接口执行成功 (code == 0) 且 data 不为空
     */
    public static boolean successWithData(CommonNet json) {
        // A result with code 0 but null data fails here, while success() accepts it.
        return json != null && json.code == 0 && json.data != null;
    }


    /**
     * 请求处理结果
     *
     * @return true : 成功且带有数据 ,
     */
    public static boolean successWithDataToast(CommonNet json) {
        if (!successWithData(json)) {
            // The toast does not tell an error code apart from missing data. With code 0 and null
            // data, json.msg is shown, or the default text when msg is empty.
            toastMessage(json == null ? null : json.msg);
            return false;
        }
        return true;
    }



}
