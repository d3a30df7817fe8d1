/*
 * View contract for step three; a successful submit delivers CreateThirdBean data, and a failure
 * delivers a message string.
 */
package com.midavik.android.m.me.cv.createcv;

import com.midavik.android.m.bean.createcv.CreateThirdBean;

/**
 * 创建简历第三步的界面
 */
public interface ICreateThirdView {
    boolean checkAll();

    void getAllContent();

    void onNetFail(String msg);

    void onNetSuccess(CreateThirdBean.DataBean data);
}
