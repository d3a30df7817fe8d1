/*
 * Callbacks the presenter drives with list results and with empty, failure, loading, no-permission
 * and message states; getStatus lets the presenter discard getJobManagerList responses for a
 * status the view has left.
 */
package com.midavik.android.b.me;

import java.util.List;

/**
 * 职位管理view
 */
public interface JobManagerView {
    public void netStatusSuccess(List<JobManagerBean> jobManagerList, JobManagerPresenter.ListviewLoadStyle Listviewstyle, int nextPage);

    public void netStatusFailed(JobManagerPresenter.ListviewLoadStyle Listviewstyle);

    public void netStatusSuccessNoNextData();// 没有下一条数据

    public void netStatusNodata();// 没有数据

    public void netStatusLoading();

    public void netResetStatusLoading();

    public void netStatusNoPrivacy();// 权限不足

    public void showNetMsg(String msg);// 显示通用网络信息

    public int getStatus();
}
