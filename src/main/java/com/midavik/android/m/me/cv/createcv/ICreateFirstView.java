/*
 * View contract for step one. It covers validation and field gathering, the result of submitting,
 * the image-code and SMS-code steps, and loading existing basic info with success and failure
 * callbacks.
 */
package com.midavik.android.m.me.cv.createcv;

import com.midavik.android.m.bean.createcv.CreateFirstBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;

import org.json.JSONObject;

/**
 * 创建简历第一步的界面
 */
public interface ICreateFirstView {
    boolean checkAll();

    void getAllContent();

    void onNetFail(String msg);

    void onNetSuccess(CreateFirstBean.DataBean data);

    void showImgCode(String msg);

    void postSmsCodeSuccess(JSONObject jsonObject);

    void getBasicInfoSuccess(BasicInfoBean bean);

    void getBasicInfoFail();
}
