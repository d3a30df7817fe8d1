/*
 * Handles the reply to the basic-info update for MineResumeBaseEditActivity. On code 0 it copies
 * the activity's field values into the local basic-info store, pushes name and gender into the
 * user instance, posts UPDATE_BASIC on EventBus, shows a toast and finishes. A nonzero code toasts
 * the server message, and a body that fails to parse only closes the dialog.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.CUserInfo;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class UpdateBasicInfoCallBack extends MidaVikCallBack<String> {
    private final MineResumeBaseEditActivity activity;

    UpdateBasicInfoCallBack(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        DialogUtil.closeProgress();
        JSONObject data = null;
        try {
            data = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data != null) {
            CommonJson commonJson = new CommonJson();
            commonJson.parseJson(data);
            if (commonJson.code == 0) {
                // Reads the values held on the activity at reply time, so those fields should
                // still match what was submitted.
                BasicInfoBean.updateBasicInfoLocal(activity.cvid, activity.name, activity.sex, activity.marry, activity.mobile, activity
                        .birth, activity.living, activity.workTime, activity.introself, activity.foreign, activity.home, activity
                        .email, activity.qq, activity.wx);
                CUserInfo cUserInfo = new CUserInfo();
                // The name is copied only when isNameChange is false; the flag is used as it
                // stands.
                if (!activity.isNameChange) {
                    cUserInfo.name = activity.name;
                }
                if (!activity.isSexChange) {
                    // A sex of "男" maps to "1", and any other value maps to "2"; activity.sex must
                    // not be null here.
                    cUserInfo.gender = activity.sex.equals("男") ? "1" : "2";
                }
                // Only cUserInfo carries data; the other four arguments are empty strings.
                UserInstance.getUserInstance().initUserData("", "", "", cUserInfo, "");
                // Posted after the local store has been updated, so subscribers see the new basic
                // info.
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                ToastUtil.showShortToast(activity, "设置基本信息成功");
                activity.finish();
            } else {
                ToastUtil.showShortToast(activity, commonJson.msg);
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
        // Failure shows a toast and leaves the activity open, so the form keeps its values.
        ToastUtil.showShortToast(activity, "设置基本信息失败");
    }
}
