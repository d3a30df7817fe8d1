/*
 * Handles the server reply to saving a project experience, holding the ShowBean built from the
 * form as tmpBean. On code 0 it gives tmpBean the id the server assigned and calls
 * updateResumePercent when this is the first project. It then writes tmpBean into the local resume
 * data, posts UPDATE_PROJECT and closes the screen. Other codes only toast the server message;
 * failures close the progress dialog and show a network error.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.ProjectExpenericeBean;
import com.midavik.android.m.bean.cv.update.ProjectExperienceBackBeanV2;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class SaveProjectCallback extends MidaVikCallBack<ProjectExperienceBackBeanV2> {
    final MineResumeProjectExperienceActivity activity;
    final ProjectExpenericeBean.ShowBean tmpBean;

    SaveProjectCallback(MineResumeProjectExperienceActivity activity, ProjectExpenericeBean.ShowBean tmpBean) {
        this.activity = activity;
        this.tmpBean = tmpBean;
    }

    @Override
    public void onSuccess(Call<ProjectExperienceBackBeanV2> call, Response<ProjectExperienceBackBeanV2> response) {
        DialogUtil.closeProgress();
        ProjectExperienceBackBeanV2 projectExperenicePOST = response.body();
        ToastUtil.showShortToast(activity, projectExperenicePOST.msg);
        if (projectExperenicePOST.code == 0) {

            // Runs only when the activity has no projectid and the reply carries a non-empty
            // proid. An entry that already had a projectid skips straight to the local update.
            if(TextUtils.isEmpty(activity.projectid) && !TextUtils.isEmpty(projectExperenicePOST.data.proid)){

                //更新保存之后的最新id
                tmpBean.projectId = projectExperenicePOST.data.proid;

                // 判空
                if (ResumeBeansManager.isSizeZero(activity.cvid, ResumeBeansManager.ContentType.PROJECT)) {
                    // The size check runs before updateProjectExperienceLocal below, so it sees
                    // the list without this entry. True is passed here, where the delete callbacks
                    // pass false.
                    ResumeBeansManager.updateResumePercent(activity.cvid, true, 8);
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                }
            }

            // Keyed by activity.projectid, which is still empty for a newly saved entry, while
            // tmpBean now carries the server id.
            ProjectExpenericeBean.updateProjectExperienceLocal(activity.cvid, activity.projectid, tmpBean);
            EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_PROJECT);
            activity.finish();
        }
    }

    @Override
    public void onFail(Call<ProjectExperienceBackBeanV2> call, Throwable throwable) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
