/*
 * Handles the server's reply to a skill delete request from MineResumeSkillActivity, mirroring
 * DeleteProjectCallback for the skill list. Code 0 removes the skill identified by proskillid from
 * the local resume data, posts UPDATE_PROSKILL over EventBus and finishes the activity. Other
 * codes only toast the server message. Failures close the progress dialog and toast a network
 * error.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.ProSkillBean;
import com.midavik.android.m.json.CommonJson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class DeleteSkillCallback extends MidaVikCallBack<CommonJson> {
    final MineResumeSkillActivity activity;

    DeleteSkillCallback(MineResumeSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
        DialogUtil.closeProgress();
        CommonJson deleteSkill = response.body();
        ToastUtil.showShortToast(activity, deleteSkill.msg);
        if (deleteSkill.code == 0) {
            //删除成功本地数据
            ProSkillBean.removeProSkillLocal(activity.cvid, activity.proskillid);

            // 判空
            if (ResumeBeansManager.isSizeZero(activity.cvid, ResumeBeansManager.ContentType.SKILL)) {
                // Reached only when the removal just made left no skills on resume cvid, because
                // the size check follows removeProSkillLocal; UPDATE_BASIC then also goes out.
                ResumeBeansManager.updateResumePercent(activity.cvid, false, 8);
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
            }

            EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_PROSKILL);
            activity.finish();
        }
    }

    @Override
    public void onFail(Call<CommonJson> call, Throwable throwable) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
