/*
 * Handles the server reply to a phone-number change. Every parsed reply shows its msg as a toast.
 * Code 0 saves the new number in UserInstance and closes the screen. It also updates the resume
 * data and returns a result only when the screen was opened with a number to change. Code 400
 * raises the image-code flag and stops the countdown. Parse errors go to crash reporting.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.me.cv.ResumeMessage;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class PhoneChangeCallBack extends MidaVikCallBack<String> {

    private final ChangePhoneNumberActivity activity;
    /**
     * The new number sent in the request, kept here because the reply does not carry it.
     */
    private final String mobile;

    PhoneChangeCallBack(ChangePhoneNumberActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(final Call<String> call, final Response<String> response) {
        DialogUtil.closeProgress();
        try {
            String responseString = response.body();
            JSONObject jsonObject = new JSONObject(responseString);
            CommonJson commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
            // The message is shown before the code is checked, so success and error replies both
            // show it.
            ToastUtil.showShortToast(commonJson.msg);
            switch (commonJson.code) {
                case 0:
                    // The resume cache, UPDATE_BASIC event and activity result happen only when
                    // the screen was opened with mobileNumberToChange. The user's stored mobile is
                    // updated in either case.
                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("mobileNumberToChange"))) {
                        ResumeBeansManager.getBasicInfoCommon().basicMobile = mobile;
                        EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("mobileNumberFromChange", mobile));
                    }
                    UserInstance.getUserInstance().setMobile(mobile);
                    activity.finish();
                    break;
                case 400:
                    // The flag is set before the timer is cancelled, so the next attempt can act
                    // on it.
                    activity.isShowImageCode = true;
                    activity.cancelTimer();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // No toast is shown here; the error is only logged and sent to CrashReport.
            CrashReport.postCatchedException(e);

        }
    }

    @Override
    public void onFail(final Call<String> call, final Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好");
    }
}
