/*
 * Handles the server's reply to a project-experience delete request sent from
 * MineResumeProjectExperienceActivity. A reply with code 0 removes the entry from the local resume
 * data, posts update events over EventBus and closes the screen. Any other code only shows the
 * server message and leaves the screen open. A failed call closes the progress dialog and shows
 * the network-error toast.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.ProjectExpenericeBean;
import com.midavik.android.m.json.CommonJson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class DeleteProjectCallback extends MidaVikCallBack<CommonJson> {
    final MineResumeProjectExperienceActivity activity;

    DeleteProjectCallback(MineResumeProjectExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
        DialogUtil.closeProgress();
        CommonJson deleteProject = response.body();
        ToastUtil.showShortToast(activity, deleteProject.msg);
        if (deleteProject.code == 0) {
            //删除成功本地数据
            ProjectExpenericeBean.removeProjectExperienceLocal(activity.cvid, activity.projectid);

            // 判空
            if (ResumeBeansManager.isSizeZero(activity.cvid, ResumeBeansManager.ContentType.PROJECT)) {
                // The size check runs after the local removal, so this branch runs only when the
                // deleted entry was the last project on resume cvid. This delete path passes
                // false, while SaveProjectCallback passes true.
                ResumeBeansManager.updateResumePercent(activity.cvid, false, 8);
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
            }

            // Posted on every successful delete, unlike UPDATE_BASIC above.
            EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_PROJECT);
            activity.finish();
        }
    }

    @Override
    public void onFail(Call<CommonJson> call, Throwable throwable) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
