/*
 * Handles the server reply to a request tied to the mobile number passed in at construction. The
 * string body is parsed as JSON. On code 0 with a data object, it marks the activity's number as a
 * mobile and then branches on the user flag: false starts the countdown timer and hides the
 * get-code control, while true hands the number and cvCount to userAlreadyRegister. Other codes
 * show the server message, and the progress dialog is closed on every path shown.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class CreateResumePersonalInfoActivity$14 extends MidaVikCallBack<String> {
    final CreateResumePersonalInfoActivity activity;
    final String mobile;

    CreateResumePersonalInfoActivity$14(CreateResumePersonalInfoActivity activity, String str) {
        this.activity = activity;
        this.mobile = str;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> t) {
        // json stays null if parsing fails; the catch already closes the dialog, so the null check
        // below skips a second close.
        JSONObject json = null;
        try {
            json = NBSJSONObjectInstrumentation.init(t.body());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(this.activity, "访问网络失败!");
            DialogUtil.closeProgress();
        }
        if (json != null) {
            CommonJson common = new CommonJson<>();
            common.parseJson(json);
            switch (common.code) {
                case 0:
                    JSONObject data = json.optJSONObject("data");
                    // With code 0 but no data object, nothing is shown and only the dialog is
                    // closed.
                    if (data != null) {
                        boolean issend = data.optBoolean("user");
                        data.optBoolean("send");
                        int cvCount = data.optInt("cvCount");
                        this.activity.isMobile = true;
                        // issend holds the user flag, so false starts the code countdown and true
                        // goes to the already-registered path with the cvCount read above.
                        if (!issend) {
                            this.activity.myTimer.start();
                            this.activity.setGetcodeInVisible();
                            ToastUtil.showShortToast(this.activity, "获取短信验证码成功");
                            break;
                        } else {
                            this.activity.userAlreadyRegister(cvCount, this.mobile);
                            break;
                        }
                    }
                    break;
                default:
                    ToastUtil.showShortToast(this.activity, common.msg);
                    break;
            }
            DialogUtil.closeProgress();
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        ToastUtil.showShortToast(this.activity, "访问网络失败!");
        DialogUtil.closeProgress();
    }
}
