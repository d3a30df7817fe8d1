/*
 * View contract for step two; a successful submit returns the new education id.
 */
package com.midavik.android.m.me.cv.createcv;

/**
 * 创建简历第二步的界面
 */
public interface ICreateSecondView {
    boolean checkAll();

    void getAllContent();

    void onNetFail(String msg);

    void onNetSuccess(String eduid);
}
