/*
 * Issues the first posting request through the service and hands the asynchronous response to
 * PostJobFirstBizImp$1.
 */
package com.midavik.android.b.job;

import com.midavik.android.common.http.ApiUtils;

import retrofit2.Call;

public class PostJobFirstBizImp implements IPostJobFirstBiz {
    @Override
    public void postJobFirstBiz(String jobName, String workNatureId, String degId, String minSalary, String maxSalary, String expId, String jobCategoryId, String workAreaId, String workAreaDetail, String payPlaceIds, final IPostJobFirstResult postJobFirstResult) {
        //post job first start
        if (postJobFirstResult != null) {
            // start is called synchronously, before the request is queued, so progress appears
            // before any response arrives.
            postJobFirstResult.start();
        }


        // Arguments go through in the same order as the method's parameters, which must match the
        // service method.
        Call<String> postJobFirstCall = ApiUtils.getQyDomainService().postJobFirst(jobName, workNatureId, degId, minSalary, maxSalary, expId, jobCategoryId, workAreaId, workAreaDetail, payPlaceIds);

        postJobFirstCall.enqueue(new PostJobFirstBizImp$1(this, postJobFirstResult));


    }
}
