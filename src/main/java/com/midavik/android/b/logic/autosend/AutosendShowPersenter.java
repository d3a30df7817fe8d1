/*
 * Loads the auto-send resume list page by page for an AutosendShowView and keeps the pages it has
 * loaded in one list. getAutoSendShowList sends the request; a success that carries data goes to
 * checkAutoSendState, which merges the page into autoSendList, works out nextPage, and calls
 * getAutoSendShow to pick the view callback from hasOnlineJob and todaySeekCount. Failed requests
 * and replies without data reach netStatusFailed instead. autoSendList and nextPage persist
 * between calls, and onDestory drops the view so that late replies are ignored.
 */
package com.midavik.android.b.logic.autosend;

import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.b.logic.module.autosend.ResumeBean;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for Autosend Show
 */
public class AutosendShowPersenter {

    /**
     * Page size sent on every request; AutosendStartPersenter reuses it for its first-page fetch.
     */
    public static final int PAGESIZE = 50;
    /**
     * Page the view should ask for next: the page just loaded, plus one only when the server
     * reports hasNext.
     */
    private int nextPage;

    public AutosendShowPersenter(AutosendShowView autosendShowView) {
        this.autosendShowView = autosendShowView;
    }

    /**
     * After this, the null checks in the network callbacks make any late reply a no-op.
     */
    public void onDestory(){
        autosendShowView = null;
    }

     /**
      * Passed through unchanged to every view callback, so the view knows which loading indicator
      * a result belongs to.
      */
     public enum ListviewLoadStyle {
        /**
         * 刷新加载
         */
        LISTVIEW_REFERSH,

        /**
         * 底部加载
         */
        LISTVIEW_PULLUP,

        /**
         * 原生加载
         */
        LISTVIEW_NORMAL
    }

    AutosendShowView autosendShowView;
    /**
     * Accumulated resumes of all loaded pages; the view receives this same list object, not a
     * copy.
     */
    private List<ResumeBean> autoSendList = new ArrayList<ResumeBean>();

    /**
     * 自动投递 获取数据的请求|加载
     *
     * @param page           page
     * @param loadViewStyle: 加载方式
     */
    public void getAutoSendShowList(final int page, final ListviewLoadStyle loadViewStyle) {

        // The reply arrives asynchronously, so the view is checked for null inside each callback
        // rather than before the call.
        ApiUtils.getQyDomainService().getSeekTalentList(page, PAGESIZE).enqueue(new CHrCallBackV2<CommonNet<AutoSendShow>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutoSendShow>> response, CommonNet<AutoSendShow> body) {
                if (autosendShowView != null) {
                    // Only a reply that ResponseHelperV2 accepts as carrying data is merged;
                    // anything else is reported as a failure with the same load style.
                    if (ResponseHelperV2.successWithData(body)) {
                        AutoSendShow model = body.data;
                        checkAutoSendState(model, page, loadViewStyle);
                    } else {
                        autosendShowView.netStatusFailed(loadViewStyle);
                    }
                }
            }


            @Override
            public void onFail(Call<CommonNet<AutoSendShow>> call, Throwable t) {
                if (autosendShowView != null) {
                    autosendShowView.netStatusFailed(loadViewStyle);
                }
            }
        });

    }

    /**
     * 合并当前页数据到已加载列表，并更新下一页页码
     */
    public void checkAutoSendState(AutoSendShow autoSendShow, int page, ListviewLoadStyle loadViewStyle) {
        // Page 1 means a fresh load, so all earlier pages are dropped first.
        if (page == 1) {
            autoSendList.clear();
        }
        nextPage = page;
        // An empty first page is forwarded as it is: nextPage stays 1, nothing is merged, and
        // netStatusSuccessNoNextData is not sent.
        if (page == 1 && autoSendShow.cvList.isEmpty()) {

            getAutoSendShow(autoSendShow, loadViewStyle);
        } else {
            // E.g. loading page 2 with hasNext true gives nextPage 3; with hasNext false it stays
            // 2.
            if (autoSendShow.hasNext) {
                ++nextPage;
            }
            autoSendList.addAll(autoSendShow.cvList);
            // The bean now points at the shared list, so a view that keeps this reference sees
            // later pages and the page-1 clear change it.
            autoSendShow.cvList = autoSendList;

            getAutoSendShow(autoSendShow, loadViewStyle);
            // The end-of-list signal comes after the state callback, so the view already has the
            // final list when told there is no more.
            if (!autoSendShow.hasNext) {
                autosendShowView.netStatusSuccessNoNextData();
            }
        }
    }

    /**
     * 根据在招职位和今日数量通知View对应状态
     */
    private void getAutoSendShow(AutoSendShow autoSendShow, ListviewLoadStyle loadViewStyle) {
        // Priority is fixed: no online job wins regardless of count, then a count of 0, and only
        // otherwise success with the count.
        if (autosendShowView != null) {
            if (!autoSendShow.hasOnlineJob) {

                autosendShowView.netStatusNoHireJob(
                        autoSendShow.cvList,
                        loadViewStyle,
                        nextPage);
            } else {
                if (autoSendShow.todaySeekCount == 0) {

                    autosendShowView.netStatusNoInvite(
                            autoSendShow.cvList,
                            loadViewStyle,
                            nextPage);
                } else {

                    autosendShowView.netStatusSuccess(
                            autoSendShow.cvList,
                            loadViewStyle,
                            nextPage,
                            autoSendShow.todaySeekCount);
                }
            }
        }
    }
}
