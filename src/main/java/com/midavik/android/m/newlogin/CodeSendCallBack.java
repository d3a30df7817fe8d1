/*
 * Handles the reply to a request for an SMS code when changing phone number. It parses the JSON
 * body and checks the common code field. On success it reads data.user: if that is false, it
 * starts the activity's countdown; if true, it refuses the change. Failures end the progress
 * dialog and show a network toast.
 */
package com.midavik.android.m.newlogin;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.CommonJson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class CodeSendCallBack extends MidaVikCallBack<String> {

    private final ChangePhoneNumberActivity activity;

    CodeSendCallBack(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Call<String> call, final Response<String> response) {
        // The progress dialog is closed before parsing, so it closes whatever the outcome.
        DialogUtil.closeProgress();
        JSONObject jsonObject = null;
        try {
            // A parse failure is logged and shown as a toast, leaving jsonObject null, so the
            // user sees nothing more.
            jsonObject = new JSONObject(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("网络不太好");
        }
        if (jsonObject != null) {
            CommonJson commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
            // Only code 0 is a success; any other code shows the server's msg text.
            if (commonJson.code == 0) {
                JSONObject jo = jsonObject.optJSONObject("data");
                // If data is missing, nothing is shown and the countdown does not start.
                if (jo != null) {
                    // "user" true means the number is already registered
                    if (!jo.optBoolean("user")) {
                        // The countdown starts only when the server reports that the number is
                        // free.
                        activity.countTimeDown();
                        ToastUtil.showShortToast("获取短信验证码成功");
                    } else {
                        ToastUtil.showShortToast("该手机号已注册，不能修改");
                    }
                }
            } else {
                ToastUtil.showShortToast(commonJson.msg);
            }
        }
    }

    @Override
    public void onFail(final Call<String> call, final Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好");
    }
}
