package com.midavik.android.m.message;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 通用的字符串返回解析。
 * 解析后台返回的 json，把其中的 msg 作为 toast 内容，
 * 没有 msg 时提示网络不太好
 */
@SuppressWarnings("deprecation")
class SimpleStringCallBack extends MidaVikCallBack<String> {
    private final MessageChatActivity chatActivity;

    SimpleStringCallBack(MessageChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        // The progress dialog is closed first on both paths, so it never stays up after a reply or
        // a failure.
        DialogUtil.closeProgress();
        try {
            // A reply without msg shows the default text. A body that is not JSON throws, and the
            // default text is shown as well.
            String msg = NBSJSONObjectInstrumentation.init(response.body()).optString("msg", "网络不太好");
            ToastUtil.showShortToast(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("网络不太好");
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好...");
    }
}
