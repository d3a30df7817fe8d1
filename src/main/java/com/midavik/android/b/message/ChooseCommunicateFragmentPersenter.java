/*
 * Loads paged job lists from the server and reports each outcome to a
 * ChooseCommuniacteFragmentView, collecting pages in chooseCommunicateJobList. A page 1 reply
 * starts a new list and later pages append to it, so pages should be requested in order starting
 * at 1. nextPage is recomputed from each reply and passed to the view for the next request. It
 * also starts the post-job settings check through a new PostJobSettingPersenter.
 */
package com.midavik.android.b.message;

import android.content.Context;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.logic.module.JobManager;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseCommunicateFragmentPersenter {
    ChooseCommuniacteFragmentView chooseCommuniacteFragmentView;

    public ChooseCommunicateFragmentPersenter(ChooseCommuniacteFragmentView chooseCommuniacteFragmentView) {
        this.chooseCommuniacteFragmentView = chooseCommuniacteFragmentView;
    }

    public void onDestory(){
        this.chooseCommuniacteFragmentView = null;
    }

    /**
     * The same list object is handed to the view on every success, and later pages keep adding to
     * it until a page 1 reply replaces it.
     */
    List<JobManagerBean> chooseCommunicateJobList = new ArrayList<>();
    int nextPage;

    public void getJobManagerList(int pageSize, final int page, final ListviewLoadStyle style){
        ApiUtils.getQyDomainService().getJobManagerList(String.valueOf(page),String.valueOf(pageSize)).enqueue(new MidaVikCallBack<JobManager>() {
            @Override
            public void onSuccess(Call<JobManager> call, Response<JobManager> response) {
                if(chooseCommuniacteFragmentView != null) {

                    JobManager jobManager = response.body();
                    if (jobManager.code == 0) {
                        if (page == 1) {
                            chooseCommunicateJobList = new ArrayList<>();
                        }

                        // Example: page 2 with hasNextPage true gives nextPage 3; with hasNextPage
                        // false it stays 2.
                        nextPage = page;
                        if(jobManager.data.hasNextPage){
                            nextPage = nextPage + 1;
                        }

                        chooseCommunicateJobList.addAll(jobManager.data.jobList);

                        // On page 1 the first returned job is dropped. If page 1 returns a single
                        // job, the list becomes empty and the view gets netStatusNodata instead of
                        // a success call.
                        if(page == 1){
                            if(!chooseCommunicateJobList.isEmpty()){
                                chooseCommunicateJobList.remove(0);
                            }
                            if(chooseCommunicateJobList.isEmpty()){
                                chooseCommuniacteFragmentView.netStatusNodata();
                                return;
                            }
                        }

                        chooseCommuniacteFragmentView.netStatusSuccess(chooseCommunicateJobList, style, nextPage);

                        if (!jobManager.data.hasNextPage) {
                            chooseCommuniacteFragmentView.netStatusSuccessNoNextData();
                        }
                    }else if (jobManager.code == -3) {
                        chooseCommuniacteFragmentView.netStatusNoPrivacy();
                    }else{
                        chooseCommuniacteFragmentView.netStatusFailed(style);
                        chooseCommuniacteFragmentView.showNetMsg(jobManager.msg);
                    }
                }
            }

            @Override
            public void onFail(Call<JobManager> call, Throwable error) {
                if(chooseCommuniacteFragmentView != null){
                    chooseCommuniacteFragmentView.showNetMsg("访问网络失败!");
                    chooseCommuniacteFragmentView.netStatusFailed(style);
                }

            }
        });

    }


    /**
     * Each call builds a fresh PostJobSettingPersenter and gives it the listener, so the result
     * arrives through postJobListener rather than through this presenter's view.
     */
    public void getPostJobSetting(PostJobSettingPersenter.PostJobListener postJobListener,Context context){
        PostJobSettingPersenter postJobSettingPersenter = new PostJobSettingPersenter(context);
        postJobSettingPersenter.setPostJobListener(postJobListener);
        postJobSettingPersenter.getPostJobSetting();
    }


    public enum ListviewLoadStyle{
        LISTVIEW_REFERSH,LISTVIEW_PULLUP,LISTVIEW_NORMAL;
    }
}
