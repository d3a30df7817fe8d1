/*
 * Handles the server reply to an email change. On code 0 it takes the new address from the
 * activity's input field and stores it in the shared basic resume info. It then posts UPDATE_BASIC
 * on the EventBus, returns the address to the caller as an activity result and closes the screen.
 * Other codes show the server message; parse errors and request failures show a network error
 * toast.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.me.cv.ResumeMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class EmailChangeCallBack extends MidaVikCallBack<String> {

    private final ChangeEmailActivity activity;

    EmailChangeCallBack(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Call<String> call, final Response<String> response) {
        DialogUtil.closeProgress();
        try {
            String responseString = response.body();
            JSONObject jsonObject = new JSONObject(responseString);
            CommonJson commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
            switch (commonJson.code) {
                case 0:
                    ToastUtil.showShortToast("修改成功");
                    // The address is read from the field when the reply arrives, trimmed to match
                    // what was sent.
                    String newEmail = activity.change_email_new_eamil_et.getText().toString().trim();
                    ResumeBeansManager.getBasicInfoCommon().basicEmail = newEmail;
                    // Subscribers to UPDATE_BASIC can reload the basic info that was just changed.
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                    // The caller reads the new address under the key "emailFromChange" when it
                    // gets RESULT_OK.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("emailFromChange", newEmail));
                    activity.finish();
                    break;
                default:
                    // A long toast carries the server's reason for refusing the change.
                    Toast.makeText(activity, commonJson.msg, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(final Call<String> call, final Throwable t) {
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        DialogUtil.closeProgress();
    }
}
