/*
 * Presenter for the job-detail screen. It sends three requests through the QyDomainService from
 * ApiUtils and hands each result to the JobDetailView through its own callback class. Each request
 * is skipped once onDestory has cleared the view, and the callbacks check that same field again
 * when results arrive.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.http.ApiUtils;

public class JobDetailPresenter {
    JobDetailView jobDetailView;

    public JobDetailPresenter(JobDetailView jobDetailView) {
        this.jobDetailView = jobDetailView;
    }

    /**
     * Clearing the view makes callbacks still pending drop their results instead of calling a
     * released view.
     */
    public void onDestory() {
        this.jobDetailView = null;
    }

    /**
     * 获取职位详情
     *
     * @param jobid
     */
    public void getCompanyJobDetail(final String jobid) {
        if (jobDetailView != null) {
            // Loading is signalled before the request is queued, so the view is in its loading
            // state before any callback can reach it.
            jobDetailView.netStatusLoading();
            ApiUtils.getQyDomainService().getCompanyJobDetail(jobid).enqueue(new JobDetailPresenter$1(this));
        }
    }

    /**
     * 结束职位或重新开始招聘
     *
     * @param jobid
     * @param op
     */
    public void setCompanyDetailStatus(String jobid, final int op) {
        if (jobDetailView != null) {
            // Unlike the two detail loads, this does not call netStatusLoading. op is sent as its
            // decimal string, so 2 becomes "2".
            ApiUtils.getQyDomainService().setCompanyJobStatus(jobid, String.valueOf(op))
                    .enqueue(new JobDetailPresenter$2(this, op));
        }
    }

    /**
     * 获取职位详情（接口：根据职位关系合并）根据职位ID换取职位详情
     *
     * @param jobid
     */
    public void getJobByRelation(final String jobid) {
        if (jobDetailView != null) {
            jobDetailView.netStatusLoading();
            ApiUtils.getQyDomainService().getJobDetailByRelation(jobid).enqueue(new JobDetailPresenter$3(this));
        }
    }
}
