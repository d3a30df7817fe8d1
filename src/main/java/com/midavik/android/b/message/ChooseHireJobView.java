/*
 * Callbacks a job-choosing screen receives as its job list request moves through loading, failure,
 * success, no further page or no data.
 */
package com.midavik.android.b.message;

import java.util.List;

public interface ChooseHireJobView {
    void netStatusLoading();

    void netStatusFailed(ChooseHireJobActivity.ListviewLoadStyle loadStyle);

    void netStatusSuccess(List<CompanyJobBean> jobList, ChooseHireJobActivity.ListviewLoadStyle loadStyle, int page);

    void netStatusSuccessNoNextData();

    void netStatusSuccessNoData();

    void showNetMsg(String msg);
}
