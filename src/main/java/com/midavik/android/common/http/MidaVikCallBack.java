/*
 * Retrofit callback for replies whose body is either a raw JSON String or a CommonJson object. It
 * applies the same shared checks as the envelope callback, then hands the raw Response to
 * onSuccess. A String body is parsed into a JSONObject, and a CommonJson body is used as is. Other
 * 2xx replies reach onSuccess even when the body is null, of another type or unparseable, while
 * non-2xx replies reach onFail. Transport failures call onFail and, when Constants.Check_Net is
 * false, also show a no-network toast.
 */
package com.midavik.android.common.http;

import android.text.TextUtils;

import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ChinaHr统一的回调处理类
 */
public abstract class MidaVikCallBack<T> implements Callback<T> {


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T result = response.body();
        JSONObject resultObj = null;
        CommonJson resultCj = null;
        if (result != null) {
            if (result instanceof String) {
                try {
                    // A malformed String body leaves resultObj null after the exception is
                    // reported, so no code check runs and onSuccess still receives the response.
                    resultObj = NBSJSONObjectInstrumentation.init(String.valueOf(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            } else if (result instanceof CommonJson) {
                resultCj = (CommonJson) result;
            }
        }

        /**
         * code 200002：底层统一提示服务端消息
         * */
        if (null != resultCj && resultCj.code == 200002) {
            // Code 200002 is checked only for CommonJson bodies; a String body with that code goes
            // through codeAnalyse and onSuccess instead.
            if (null != resultCj && !TextUtils.isEmpty(resultCj.msg)) {
                ToastUtil.showShortToast(resultCj.msg);
            }
        } else {
            if (response.code() >= 200 && response.code() < 300) {
                if (resultObj != null) {
                    // optInt yields 0 when "code" is absent or not numeric, and codeAnalyse never
                    // intercepts 0; optString falls back to an empty message.
                    if (HttpErrorCodeManager.codeAnalyse(resultObj.optInt("code"), resultObj.optString("msg", ""))) {
                        return;
                    }
                } else if (resultCj != null) {
                    //获取拓展信息
                    if (!TextUtils.isEmpty(resultCj.extion)) {
                        // Only CommonJson bodies update the shared extion; String bodies leave
                        // Constants.API_EXTION unchanged.
                        Constants.API_EXTION = resultCj.extion;
                    }
                    if (HttpErrorCodeManager.codeAnalyse(resultCj.code(), resultCj.message())) {
                        return;
                    }
                }
                // 仅在 MIDAVIK 为 2、3 时捕获 onSuccess 中的异常
                if (Switch.MIDAVIK != 2 && Switch.MIDAVIK != 3) {
                    onSuccess(call, response);
                } else {
                    // Under switch values 2 and 3, a subclass exception is posted to the crash
                    // reporter and shown as a toast rather than propagating.
                    try {
                        onSuccess(call, response);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                        ToastUtil.showShortToast("操作失败，重新操作试试吧！");
                        LogUtil.i("lz", "MidaVikCallBack 的onSuccess出错。");
                    }
                }
            } else {
                onFail(call, null);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t);
        // The no-network toast appears only when Check_Net is false; onFail has already been
        // called either way.
        if (!Constants.Check_Net) {
            ToastUtil.showShortToast(R.string.nonet);
        }
    }

    /**
     * 请求成功回调
     */
    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * 请求失败回调
     */
    public abstract void onFail(Call<T> call, Throwable t);
}
