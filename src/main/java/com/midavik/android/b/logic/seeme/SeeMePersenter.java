/*
 * Loads pages of the viewed-me list through getInterested and reports each result to a SeeMeView.
 * getSeeMeList runs asynchronously, and its callback adds each page to cvLists. It then calls the
 * view with the whole list, the load style and the next page number. onDestory clears the view,
 * after which late callbacks do nothing.
 */
package com.midavik.android.b.logic.seeme;

import com.midavik.android.b.logic.module.CvList;
import com.midavik.android.b.logic.module.seeme.SeeMeList;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SeeMePersenter {
    public static final int PAGESIZE = 20;
    /**
     * Set to null by onDestory; both callbacks check it before any call, so a response that
     * arrives later is dropped.
     */
    SeeMeView seeMeView;

    public SeeMePersenter(SeeMeView seeMeView) {
        this.seeMeView =  seeMeView;

    }

    public void onDestory() {
        this.seeMeView = null;
    }

    public enum ListviewLoadStyle {
        LISTVIEW_REFERSH,
        LISTVIEW_PULLUP,
        LISTVIEW_NORMAL
    }

    /**
     * Holds every entry loaded so far, across pages; only a page 1 result starts a new list.
     */
    List<CvList> cvLists = new ArrayList<CvList>();
    public void getSeeMeList(final int page, final ListviewLoadStyle style) {

        ApiUtils.getQyDomainService().getInterested(page).enqueue(new CHrCallBackV2<CommonNet<SeeMeList>>() {

            @Override
            public void onSuccess(Response<CommonNet<SeeMeList>> response, CommonNet<SeeMeList> responseData) {
                if (seeMeView != null) {
                    if (ResponseHelperV2.successWithData(responseData)) {
                        SeeMeList seeMeList = responseData.data;
                        // Only an empty first page counts as "no data"; an empty later page still
                        // goes through netStatusSuccess.
                        if (page == 1 && seeMeList.cvList.isEmpty()) {
                            // 无数据页面
                            seeMeView.netStatusSuccessNoData();
                        } else {
                            if (1 == page) {
                                // A new list, not a cleared one, so a list already handed to the
                                // view is not changed by this refresh.
                                cvLists = new ArrayList<CvList>();
                            }
                            // If page 3 reports hasNext, the view gets 4 as the page to request
                            // next; otherwise it stays 3.
                            int upCurPage = seeMeList.hasNext ? page + 1 : page;  // 将要展示的页面页数
                            cvLists.addAll(seeMeList.cvList);
                            seeMeView.netStatusSuccess(cvLists, style, upCurPage);
                            // netStatusSuccessNoNextData is called after netStatusSuccess, so the
                            // view has the final list before it shows the end state.
                            if (!seeMeList.hasNext) {
                                seeMeView.netStatusSuccessNoNextData();
                            }
                        }
                    } else {
                        seeMeView.netStatusFailed(style);
                    }
                }

            }

            @Override
            public void onFail(Call<CommonNet<SeeMeList>> call, Throwable t) {
                if (seeMeView != null) {
                    seeMeView.netStatusFailed(style);
                }

            }
        });


    }

}
