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

/**
 * Callback for the SMS-code request. It keeps the mobile number so it can be passed on if the
 * account already exists.
 */
class CreateResumePersonalInfoActivity$14 extends MidaVikCallBack<String> {
    final CreateResumePersonalInfoActivity this$0;
    final String val$mobile;

    CreateResumePersonalInfoActivity$14(CreateResumePersonalInfoActivity this$0, String str) {
        this.this$0 = this$0;
        this.val$mobile = str;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> t) {
        JSONObject json = null;
        try {
            // A body that fails to parse leaves json null, and the whole result block is skipped.
            json = NBSJSONObjectInstrumentation.init(t.body());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(this.this$0, "访问网络失败!");
            DialogUtil.closeProgress();
        }
        if (json != null) {
            CommonJson common = new CommonJson<>();
            common.parseJson(json);
            switch (common.code) {
                case 0:
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // The "user" flag picks the branch. True goes to userAlreadyRegister with
                        // cvCount; false starts the countdown and hides the get-code control.
                        boolean issend = data.optBoolean("user");
                        data.optBoolean("send");
                        int cvCount = data.optInt("cvCount");
                        // Set on every code 0 response that has a data object, before the branch
                        // is chosen.
                        this.this$0.isMobile = true;
                        if (!issend) {
                            this.this$0.myTimer.start();
                            this.this$0.setGetcodeInVisible();
                            ToastUtil.showShortToast(this.this$0, "获取短信验证码成功");
                            break;
                        } else {
                            this.this$0.userAlreadyRegister(cvCount, this.val$mobile);
                            break;
                        }
                    }
                    break;
                default:
                    ToastUtil.showShortToast(this.this$0, common.msg);
                    break;
            }
            // Runs for every parsed response, including code 0 without a data object.
            DialogUtil.closeProgress();
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        ToastUtil.showShortToast(this.this$0, "访问网络失败!");
        DialogUtil.closeProgress();
    }
}
