/*
 * Display callbacks for the paged CV list: loaded data, network error, empty result, load-more
 * failure and handle outcomes.
 */
package com.midavik.android.b.message.downloadcv;

public interface IDownloadCVFragmentView {
    void showNormalView(DownloadCVListBean.DataBean data, boolean isHandleLoadMore);

    void showNetErrorView();

    void showNoDataView();

    void showLoadingMoreFail();

    void showHandleSuccess(int cfg, int position);

    void showHandleFail(String msg);
}
