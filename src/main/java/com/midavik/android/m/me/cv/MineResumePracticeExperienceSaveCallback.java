/*
 * Handles the server reply to saving a practice-experience entry built on screen. When the code is
 * 0, it adopts a new entry id from the reply if the entry was new, writes the entry to the local
 * resume store, posts refresh events and closes the screen. Any other code only toasts the server
 * message.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.PracticeExpenericeBean;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class MineResumePracticeExperienceSaveCallback extends MidaVikCallBack<String> {

    final MineResumePracticeExperienceActivity activity;
    /**
     * The entry as edited on screen; it is written to the local store on success and receives the
     * server id when it is new.
     */
    final PracticeExpenericeBean.ShowBean tmpBean;

    MineResumePracticeExperienceSaveCallback(MineResumePracticeExperienceActivity activity, PracticeExpenericeBean.ShowBean tmpBean) {
        this.activity = activity;
        this.tmpBean = tmpBean;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> retroFirstResponse) {
        DialogUtil.closeProgress();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(retroFirstResponse.body());
            CommonJson msgBean = new CommonJson<>();
            msgBean.parseJson(jsonObject);
            ToastUtil.showShortToast(activity, msgBean.msg);
            if (msgBean.code == 0) {
                JSONObject object = jsonObject.optJSONObject("data");
                // An empty activity entry id marks a new entry. Only then, and only when the reply
                // carries a non-empty expid, is the id copied and the completion check run.
                if (TextUtils.isEmpty(activity.practiceid) && object != null && !TextUtils.isEmpty(object.optString("expid"))) {
                    tmpBean.practiceId = object.optString("expid");
                    //检测实践经验栏目长度，如果为0，则记录，同时修改完成度数值
                    if (ResumeBeansManager.isSizeZero(activity.cvid, ResumeBeansManager.ContentType.PRACTICE)) {
                        // The size check runs before the local update below adds the entry, so
                        // zero means this is the first entry; true mirrors the false used after a
                        // delete.
                        ResumeBeansManager.updateResumePercent(activity.cvid, true, 8);
                        EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                    }
                }
                PracticeExpenericeBean.updatePracticeExperienceLocal(activity.cvid, activity.practiceid, tmpBean);
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_PRACTICE);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable throwable) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
