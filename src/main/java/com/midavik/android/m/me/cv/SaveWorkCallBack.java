/*
 * Handles the server reply to saving one work-experience entry held in a display bean. The
 * progress dialog is closed on every reply. A code of 0 stores the bean locally, posts a work
 * update on the EventBus and closes the screen; any other code only toasts the server message.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;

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

class SaveWorkCallBack extends MidaVikCallBack<String> {
    final MineResumeWorkExperienceActivity owner;
    /**
     * Holds the edited values and is supplied at construction; its workId is filled in here only
     * for a new entry.
     */
    final WorkExpenericeBean.ShowBean tmpBean;

    SaveWorkCallBack(MineResumeWorkExperienceActivity owner, WorkExpenericeBean.ShowBean showBean) {
        this.owner = owner;
        tmpBean = showBean;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        DialogUtil.closeProgress();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
            CommonJson commonJson = new CommonJson<>();
            commonJson.parseJson(jsonObject);
            ToastUtil.showShortToast(owner, commonJson.msg);
            if (commonJson.code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                // An empty owner workid marks a new entry, and the server's expid is copied only
                // when the reply carries a non-empty one.
                if (TextUtils.isEmpty(owner.workid) && data != null && !TextUtils.isEmpty(data.optString("expid"))) {
                    tmpBean.workId = data.optString("expid");
                    //只有当所有工作经验的数组大小都为0，才去加20%
                    if (ResumeBeansManager.isSizeZero(owner.cvid, ResumeBeansManager.ContentType.WORK)) {
                        ResumeBeansManager.updateResumePercent(owner.cvid, true, 20);
                        EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                    }
                }
                WorkExpenericeBean.updateWorkExperienceLocal(owner.cvid, owner.workid, tmpBean);
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_WORK);
                owner.finish();
            }
        } catch (JSONException e) {
            // A parse failure only prints the stack trace; no toast is shown and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(owner);
    }
}
