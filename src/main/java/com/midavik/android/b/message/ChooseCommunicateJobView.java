/*
 * Callbacks for the choose-communicate-job screen: loading, empty, a loaded page with its load
 * style and next page, failure, end of data and messages.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.me.JobManagerBean;

import java.util.List;

public interface ChooseCommunicateJobView {
    void startNetLoading();
    void startNoData();
    void startNetSuccess(List<JobManagerBean> jobDataList, ChooseCommunicateJobActivity.ListviewLoadStyle style, int nextPage);
    void startNetFailed(ChooseCommunicateJobActivity.ListviewLoadStyle style);
    void netSuccessNoNextData();
    void showNetMsg(String msg);
}
