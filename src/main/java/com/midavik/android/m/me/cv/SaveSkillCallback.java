/*
 * Handles the server reply to saving a skill, mirroring SaveProjectCallback for
 * MineResumeSkillActivity. On code 0, a skill without a proskillid takes the server's proid, and
 * the first saved skill triggers updateResumePercent and UPDATE_BASIC. tmpBean is then written
 * into local resume data and UPDATE_PROSKILL is posted before the activity finishes. Other codes
 * only show the server message; a failed call closes the progress dialog and shows a network
 * error.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.ProSkillBean;
import com.midavik.android.m.bean.cv.update.ProSkillBackBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class SaveSkillCallback extends MidaVikCallBack<ProSkillBackBean> {
    final MineResumeSkillActivity activity;
    final ProSkillBean.ShowBean tmpBean;

    SaveSkillCallback(MineResumeSkillActivity activity, ProSkillBean.ShowBean tmpBean) {
        this.activity = activity;
        this.tmpBean = tmpBean;
    }

    @Override
    public void onSuccess(Call<ProSkillBackBean> call, Response<ProSkillBackBean> response) {
        DialogUtil.closeProgress();
        ProSkillBackBean proSkillPOST = response.body();
        ToastUtil.showShortToast(activity, proSkillPOST.msg);
        if (proSkillPOST.code == 0) {

            // The server id arrives in data.proid. When proid is empty or null, the id stays unset
            // and the first-skill check is skipped.
            if (TextUtils.isEmpty(activity.proskillid) && !TextUtils.isEmpty(proSkillPOST.data.proid)) {

                //更新保存之后的最新id
                tmpBean.proskillId = proSkillPOST.data.proid;

                // 判空
                if (ResumeBeansManager.isSizeZero(activity.cvid, ResumeBeansManager.ContentType.SKILL)) {
                    // The check precedes updateProSkillLocal, so an empty list here means this
                    // save adds the first skill.
                    ResumeBeansManager.updateResumePercent(activity.cvid, true, 8);
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                }
            }

            // The key passed is activity.proskillid, still empty for a new skill, while tmpBean
            // carries any id copied above.
            ProSkillBean.updateProSkillLocal(activity.cvid, activity.proskillid, tmpBean);
            EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_PROSKILL);
            activity.finish();
        }
    }

    @Override
    public void onFail(Call<ProSkillBackBean> call, Throwable throwable) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
