/*
 * Handles replies to the AR activity list request. Each reply stops the list's loading and refresh
 * indicators, then either fills the list or shows a no-data or no-network state. A reply that has
 * more pages increments currentPage and requests the next page at once, so pages chain until the
 * server reports no next page. Only then is savelist converted and added to ARDataManager, and the
 * more and red-point views are updated.
 */
package com.midavik.android.common.ar.view;

import android.text.TextUtils;

import com.midavik.android.common.ar.ARDataManager;
import com.midavik.android.common.ar.model.ARActivityListJson;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;

import retrofit2.Call;
import retrofit2.Response;

class ARActivityListActivityResponseCallBack extends CHrCallBackV2<CommonNet<ARActivityListJson>> {
    final ARActivityListActivity activity;

    ARActivityListActivityResponseCallBack(ARActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonNet<ARActivityListJson>> response, CommonNet<ARActivityListJson> responseData) {
        activity.listView.setLoading(false);
        activity.parent.refreshComplete();
        // A reply without success data is shown as no network, the same as a transport failure in
        // onFail.
        if (ResponseHelperV2.successWithData(responseData)) {
            ARActivityListJson responseData1 = responseData.data;
            // An empty or missing ar list on any page shows the no-data state, including a later
            // page of a chain.
            if (responseData1 != null && responseData1.ar != null && responseData1.ar.size() > 0) {
                activity.hasNextPage = responseData1.hasNext;
                // Page 1 means a fresh load or refresh, so the shown list and savelist both start
                // empty; later pages append.
                if (activity.currentPage == 1) {
                    activity.list.clear();
                    activity.savelist.clear();
                }
                activity.addList(responseData1.ar);
                activity.adapter.setList(activity.list);
                activity.dataViewControl.success();
                // The hot line and advertising text come from the first entry of each page, so a
                // later page's non-empty values overwrite earlier ones.
                if (!TextUtils.isEmpty(responseData1.ar.get(0).hotLine)) {
                    activity.tv_hotLine.setText("点击免费咨询:" + responseData1.ar.get(0).hotLine);
                }
                if (!TextUtils.isEmpty(responseData1.ar.get(0).adWords)) {
                    activity.tv_adWords.setText(responseData1.ar.get(0).adWords);
                }
                // Example: on page 1 with hasNext true, currentPage becomes 2 and page 2 is
                // requested right away; load-more also uses that same 2.
                if (activity.hasNextPage) {
                    activity.listView.setHasLoadMore(true);
                    activity.currentPage++;
                    activity.getARActivityList(activity.currentPage);
                } else {
                    activity.showMore();
                    ARDataManager.getInstance().addARList(activity.transferArModelList2ArListBeanList(activity.savelist));
                    activity.hidenRedPoint();
                }

            } else {
                activity.dataViewControl.showNoData();
            }
        } else {
            activity.dataViewControl.showNoNet();
        }
    }

    @Override
    public void onFail(Call<CommonNet<ARActivityListJson>> call, Throwable t) {
        // A transport failure ends both indicators too, so a failed request never leaves the list
        // stuck in its loading state.
        activity.listView.setLoading(false);
        activity.parent.refreshComplete();
        activity.dataViewControl.showNoNet();
    }

}
