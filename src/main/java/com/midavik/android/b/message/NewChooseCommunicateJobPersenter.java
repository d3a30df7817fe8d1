/*
 * Connects the job-choice screen to the network through the NewChooseCommunicateJobView interface.
 * checkJobList enqueues an asynchronous request and turns the returned flags into exactly one view
 * call. getPostJobSetting hands the post-job request to a new PostJobSettingPersenter, which
 * reports back through the listener passed in. onDestory drops the view, and because every
 * callback checks it for null, a response that arrives after that does nothing.
 */
package com.midavik.android.b.message;

import android.content.Context;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.logic.module.container.CheckHireContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.ResponseHelper;

import retrofit2.Call;
import retrofit2.Response;

public class NewChooseCommunicateJobPersenter {

    /**
     * Set in the constructor and cleared by onDestory; it is read only inside the network
     * callbacks.
     */
    NewChooseCommunicateJobView newChooseCommunicateJobView;

    public NewChooseCommunicateJobPersenter(NewChooseCommunicateJobView newChooseCommunicateJobView) {
        this.newChooseCommunicateJobView = newChooseCommunicateJobView;
    }

    public void onDestory() {
        newChooseCommunicateJobView = null;
    }

    // 查询招聘信息
    public void checkJobList() {
        ApiUtils.getQyDomainService().checkJobList().enqueue(new CHrCallBack<CheckHireContainer>() {
            @Override
            public void onSuccess(Response<CheckHireContainer> response, CheckHireContainer checkHireContainer) {
                if (newChooseCommunicateJobView != null) {
                    // A response that is not a success is treated exactly like a network failure:
                    // the view shows the failed state and a message.
                    if (ResponseHelper.successToast(checkHireContainer)) {
                        // An account without authorization goes to NoPrivacy whatever its job
                        // flags are. Otherwise, neither flag means no data, both flags mean the
                        // combined pager, and a single flag picks its own pager. For example,
                        // hasOnline true with hasAudit false reaches initOnlineViewPager.
                        if (checkHireContainer.isAuth) {
                            if (!(checkHireContainer.hasOnline || checkHireContainer.hasAudit)) {
                                newChooseCommunicateJobView.netStatusNodata();
                            } else if (checkHireContainer.hasOnline && checkHireContainer.hasAudit) {
                                newChooseCommunicateJobView.initOnlineAuditViewPager();
                            } else if (checkHireContainer.hasAudit) {
                                newChooseCommunicateJobView.initAuditViewPager();
                            } else if (checkHireContainer.hasOnline) {
                                newChooseCommunicateJobView.initOnlineViewPager();
                            }
                        } else {
                            newChooseCommunicateJobView.netStatusNoPrivacy();
                        }
                    } else {
                        newChooseCommunicateJobView.netStatusFailed();
                        newChooseCommunicateJobView.showNetMsg("访问网络失败!");
                    }
                }
            }

            @Override
            public void onFail(Call<CheckHireContainer> call, Throwable throwable) {
                if (newChooseCommunicateJobView != null) {
                    newChooseCommunicateJobView.netStatusFailed();
                    newChooseCommunicateJobView.showNetMsg("访问网络失败!");
                }
            }
        });
    }

    //发布职位的请求操作
    public void getPostJobSetting(PostJobSettingPersenter.PostJobListener postJobListener, Context context) {
        // A new settings presenter is built on each call, with the caller's listener attached
        // before the request starts.
        PostJobSettingPersenter postJobSettingPersenter = new PostJobSettingPersenter(context);
        postJobSettingPersenter.setPostJobListener(postJobListener);
        postJobSettingPersenter.getPostJobSetting();
    }

}
