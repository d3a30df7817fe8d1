/*
 * Callbacks through which ResumeManagerPersenter hands list pages, empty, failure and
 * no-permission states, messages, progress dialog changes and marked resumes to the screen.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.message.MessageResumeManagerActivity.ListviewLoadStyle;

import java.util.List;

public interface ResumeManagerView {

    /**
     * 获取简历管理列表成功
     */
    void netStatusSuccess(List<ResumeManagerBean> resumeManagerBeanList, ListviewLoadStyle style, int page);

    /**
     * 没有更多数据了!
     */
    void netStatusSuccessNoNextData();

    /**
     * 网络加载中
     */
    void netStatusLoading();

    /**
     * 网络加载失败
     */
    void netStatusFailed(ListviewLoadStyle style);

    /**
     * 没有简历数据
     */
    void netStatusNodata();

    /**
     * 提示信息
     */
    void showNetMsg(String msg);

    /**
     * Called when the list request answers with code -3.
     */
    void netStatusNoPrivacy();

    /**
     * 请求通讯框
     */
    void showProcess();

    /**
     * 关闭请求框
     */
    void closeProcess();

    /**
     * 将做过标记的简历移除出去
     */
    void removeResumeManagerBean(ResumeManagerBean resumeManagerBean, int resumeStatus);

    /**
     * Called when unCommcount is above 49 for list type 2.
     */
    void isShowLimits();
}
