/*
 * Handles the reply to a resume rename request. The raw string body is parsed as JSON. On code 0
 * the name kept from construction is written into the cached resume for activity.cvid and into the
 * on-screen name field, and UPDATE_BASIC is posted on EventBus. Codes 200 and -1 get fixed toasts,
 * any other code shows the server message, and a failed call shows a rename-failure toast.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class ResumeNameUpdateCallBack extends MidaVikCallBack<String> {

    final MineResumeFileEditActivity activity;
    /**
     * Kept here because the success branch applies this value rather than anything read from the
     * reply.
     */
    private final String cvName;

    ResumeNameUpdateCallBack(MineResumeFileEditActivity activity, String resumeName) {
        this.activity = activity;
        cvName = resumeName;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        DialogUtil.closeProgress();
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the body is not valid JSON, jsonObject stays null and the method ends silently once
        // the dialog is closed.
        if (jsonObject != null) {
            CommonJson commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
            switch (commonJson.code) {
                case 0:
                    ToastUtil.showShortToast(activity, "修改简历名字成功");
                    //修改数据
                    ResumeBeansManager.resumeShowBeansMap.get(activity.cvid).cvName = cvName;
                    activity.mine_resume_edit_base_resumename.setText(cvName);
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                    break;
                case 200:
                    ToastUtil.showShortToast(activity, "缺少参数");
                    break;
                case -1:
                    ToastUtil.showShortToast(activity, "修改简历名字失败");
                    break;
                default:
                    ToastUtil.showShortToast(activity, commonJson.msg);
                    break;
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast(activity, "修改简历名字失败");
    }
}
