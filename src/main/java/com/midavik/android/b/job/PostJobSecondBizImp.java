/*
 * Sends both second-step requests through the service, passing the mobile number through
 * MidavikEncodeUtil.encodeDes first. Both are queued asynchronously, with PostJobSecondBizImp$1
 * and $2 as handlers.
 */
package com.midavik.android.b.job;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

import retrofit2.Call;

public class PostJobSecondBizImp implements IPostJobSecondBiz {
    @Override
    public void postJobSecond(String mobile, String dyValidCode, String contact, String dialFlag, String email, String welfareIds, String jobDesc, final IPostJobSecondResult postJobSecondResult) {
        //include progress start
        if (postJobSecondResult != null) {
            // Progress starts before the request is queued; the code request below has no such
            // call.
            postJobSecondResult.start();
        }
        // Only the mobile is encoded; the other fields are sent as given.
        String encodedMobile = MidavikEncodeUtil.encodeDes(mobile);
        Call<String> postJobSecondCall = ApiUtils.getQyDomainService().postJobSecond(encodedMobile, dyValidCode, contact, dialFlag, email, welfareIds, jobDesc);
        postJobSecondCall.enqueue(new PostJobSecondBizImp$1(this, postJobSecondResult));
    }

    @Override
    public void postJobSecondCode(String mobile, final IPostJobSecondCodeResult postJobSecondCodeResult) {

        String encodedMobile = MidavikEncodeUtil.encodeDes(mobile);
        Call<String> postJobSecondCodeCall = ApiUtils.getQyDomainService().postJobSecondCode(encodedMobile);
        postJobSecondCodeCall.enqueue(new PostJobSecondBizImp$2(this, postJobSecondCodeResult));

    }
}
