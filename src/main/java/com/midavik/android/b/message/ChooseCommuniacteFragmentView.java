package com.midavik.android.b.message;

import com.midavik.android.b.me.JobManagerBean;

import java.util.List;

/**
 * Callbacks that ChooseCommunicateFragmentPersenter drives while loading job pages: loading, no
 * permission, data with its load style and next page, end of data, empty list, failure and
 * messages.
 */
public interface ChooseCommuniacteFragmentView {
    void netStatusLoading();
    void netStatusNoPrivacy();
    void netStatusSuccess(List<JobManagerBean> jobDataList, ChooseCommunicateFragmentPersenter.ListviewLoadStyle style, int page);
    void netStatusSuccessNoNextData();
    void netStatusNodata();
    void netStatusFailed(ChooseCommunicateFragmentPersenter.ListviewLoadStyle style);
    void showNetMsg(String msg);
}
