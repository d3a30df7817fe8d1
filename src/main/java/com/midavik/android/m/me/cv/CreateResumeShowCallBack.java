/*
 * Handles the reply to the request whose callback holds a CreateResumeShowActivity. It closes the
 * progress dialog, turns the body into a JSONObject and then a CreateResumeShowBeautifulJson. On
 * code 0 it either restarts at MainActivity when the user came from login, or it stores the
 * self-introduction in the cached resume, posts EventBus events and finishes. Any other code
 * toasts the server message.
 */
package com.midavik.android.m.me.cv;

import android.content.Intent;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CreateResumeShowBeautifulJson;
import com.midavik.android.m.main.MainActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class CreateResumeShowCallBack extends MidaVikCallBack<String> {
    private final CreateResumeShowActivity activity;

    CreateResumeShowCallBack(CreateResumeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        // Closed first, so the dialog goes away on every reply that reaches onSuccess, including
        // unparseable ones.
        DialogUtil.closeProgress();
        JSONObject data = null;
        try {
            data = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body that fails to parse leaves data null, and the user sees the network-failure toast
        // instead.
        if (data == null) {
            ToastUtil.showShortToast("访问网络失败!");
        } else {
            CreateResumeShowBeautifulJson createResumeShowBeautifulJson = new CreateResumeShowBeautifulJson();
            createResumeShowBeautifulJson.okParseJson(data);
            // Only code 0 takes the success path; any other code shows commonJson.msg and leaves
            // the screen open.
            if (createResumeShowBeautifulJson.commonJson.code == 0) {
                if (SPUtil.getFROM_LOGIN()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    // NEW_TASK combined with CLEAR_TASK clears the existing task, so MainActivity
                    // becomes the task's only screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else {
                    // Requires resumeShowBeansMap to already hold an entry for activity.cvid. The
                    // cached bean is changed before the posts below are sent.
                    ResumeBeansManager.resumeShowBeansMap.get(activity.cvid).selfIntro = activity.wonderfullPoint;
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_RESUME_LIST_UI);
                    EventBus.getDefault().post(new EventManager.CreateFinishEvent(true));
                    activity.finish();
                }
            } else {
                ToastUtil.showShortToast(activity, createResumeShowBeautifulJson.commonJson.msg);
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        // The dialog is closed on failure too, so both callback paths dismiss it.
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好");
    }
}
