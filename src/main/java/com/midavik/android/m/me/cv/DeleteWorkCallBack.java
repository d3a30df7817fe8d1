/*
 * Handles the server reply to deleting one work-experience entry from the owner's resume. The
 * progress dialog is closed first on both success and failure. On success the JSON body is parsed
 * and its message toasted. Only a code of 0 changes the local copy, posts update events on the
 * EventBus and closes the screen.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.WorkExpenericeBean;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class DeleteWorkCallBack extends MidaVikCallBack<String> {
    final MineResumeWorkExperienceActivity owner;

    DeleteWorkCallBack(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        DialogUtil.closeProgress();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
            CommonJson commonJson = new CommonJson<>();
            commonJson.parseJson(jsonObject);
            ToastUtil.showShortToast(owner, commonJson.msg);
            // Any non-zero code leaves the screen open and the local data untouched, with only the
            // server message shown.
            if (commonJson.code == 0) {
                WorkExpenericeBean.removeWorkExperienceLocal(owner.cvid, owner.workid);
                //删除后工作经验为空时，减去20%
                if (ResumeBeansManager.isSizeZero(owner.cvid, ResumeBeansManager.ContentType.WORK)) {
                    ResumeBeansManager.updateResumePercent(owner.cvid, false, 20);
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                }
                // This event is posted on every successful delete, after the optional basic-info
                // event.
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_WORK);
                owner.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showNetError(owner);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(owner);
    }
}
