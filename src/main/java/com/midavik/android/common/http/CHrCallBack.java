/*
 * Base Retrofit callback for CommonJson bodies that sorts each response before subclasses see it.
 * Code 200002 only toasts the server message. A 2xx response with a body records extion and calls
 * onSuccess only when HttpErrorCodeManager.codeAnalyse returns false. A non-2xx status, a missing
 * body or a transport failure calls onFail.
 */
package com.midavik.android.common.http;

import android.text.TextUtils;

import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.json.CommonJson;
import com.tencent.bugly.crashreport.CrashReport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ChinaHr统一的回调处理类（CommonJson 返回体）
 */
public abstract class CHrCallBack<T extends CommonJson> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T bean = response.body();

        /**
         * code 200002：底层统一提示服务端消息
         * */
        if (null != bean && bean.code == 200002) {
            if (!TextUtils.isEmpty(bean.msg)) {
                ToastUtil.showShortToast(bean.msg);
            }
        } else {
            // Checked after 200002, so that code is handled whatever the HTTP status; Retrofit
            // gives a null body for non-2xx responses.
            if (response.code() >= 200 && response.code() < 300 && bean != null) {
                //获取拓展信息
                if (!TextUtils.isEmpty(bean.extion)) {
                    // Global value, overwritten only when non-empty, so a response without extion
                    // keeps the previous value.
                    Constants.API_EXTION = bean.extion;
                }

                if (!HttpErrorCodeManager.codeAnalyse(bean.code, bean.msg)) {

                    // 仅在 MIDAVIK 为 2、3 时捕获 onSuccess 中的异常
                    if (Switch.MIDAVIK != 2 && Switch.MIDAVIK != 3) {
                        // For other MIDAVIK values, an exception thrown in onSuccess propagates
                        // out of onResponse.
                        onSuccess(response, bean);
                    } else {
                        try {
                            onSuccess(response, bean);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                            ToastUtil.showShortToast("操作失败，重新操作试试吧！");
                            LogUtil.i("lz", "CHrCallBack 的onSuccess出错。");
                        }
                    }
                }
            } else {
                // The null throwable tells onFail that a response arrived but had a bad status or
                // no body.
                onFail(call, null);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t);
    }

    /**
     * 请求成功回调
     */
    public abstract void onSuccess(Response<T> response, T result);

    /**
     * 请求失败回调
     */
    public abstract void onFail(Call<T> call, Throwable t);
}
