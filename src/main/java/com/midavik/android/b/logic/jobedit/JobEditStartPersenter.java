/*
 * Fetches a job's details before the edit screen opens and passes the outcome to a
 * JobEditStartListener. The listener is a public field, and each callback checks it for null, so a
 * caller can set it to null to ignore a reply that is still pending. Each outcome closes the
 * progress dialog, and every failure reaches the listener with the same network-failure message.
 */
package com.midavik.android.b.logic.jobedit;

import com.midavik.android.b.logic.module.container.JobEditContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.utils.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 真正职位编辑启动
 */
public class JobEditStartPersenter {
    public JobEditStartListener jobEditStartListener;

    public JobEditStartPersenter(JobEditStartListener l) {
        jobEditStartListener = l;
    }

    /**
     * No progress dialog is shown here; the callbacks only close one, so the caller is expected to
     * show it.
     */
    public void getJobEdit(String jobId) {


        ApiUtils.getQyDomainService().getJobInfo(jobId).enqueue(
                new CHrCallBack<JobEditContainer>() {
                    @Override
                    public void onSuccess(Response<JobEditContainer> response, JobEditContainer jobEditContainer) {
                        if (jobEditStartListener != null) {
                            DialogUtil.closeProgress();
                            // A server-side error is reported with the same network-failure
                            // message as a transport error.
                            if (ResponseHelper.successToast(jobEditContainer)) {
                                jobEditStartListener.jobEditStartSuccess(jobEditContainer);
                            } else {
                                jobEditStartListener.jobEditStartFailure("访问网络失败!");
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<JobEditContainer> call, Throwable throwable) {
                        if (jobEditStartListener != null) {
                            DialogUtil.closeProgress();
                            jobEditStartListener.jobEditStartFailure("访问网络失败!");
                        }
                    }
                }
        );
    }
}
