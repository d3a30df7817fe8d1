/*
 * Pairs a ChooseCommunicateJobView with a job list field. onDestory drops the view reference, so
 * the presenter stops holding the view after teardown.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.me.JobManagerBean;

import java.util.List;

public class ChooseCommunicateJobPresenter {
    private ChooseCommunicateJobView chooseCommunicateJobView;
    private List<JobManagerBean> chooseCommunicateJobList;

    public ChooseCommunicateJobPresenter(ChooseCommunicateJobView chooseCommunicateJobView) {
        this.chooseCommunicateJobView = chooseCommunicateJobView;
    }

    public void onDestory(){
        this.chooseCommunicateJobView = null;
    }

    public void getCommunicateJobList(int page, final ChooseCommunicateJobActivity.ListviewLoadStyle style) {
    }

    public void checkJobList() {
    }


}
