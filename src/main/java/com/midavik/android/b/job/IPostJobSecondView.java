/*
 * Screen side of the second posting step: the getters supply the submitted values, and the two
 * success overloads separate a code reply (int, String) from a finished post (PostJobSecondJson).
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PostJobSecondJson;

public interface IPostJobSecondView {

    String getMobile();

    String getSmsCode();

    String getContant();

    String getOpenMobileFlag();

    String getEmail();

    String getWelfares();

    String getJobDesc();

    void needVerify();

    void success(int code , String msg);

    void startProgress();

    void endProgress();

    void failed(String error);

    void success(PostJobSecondJson postJobSecondJson);

    void exceedPostJobs();
}
