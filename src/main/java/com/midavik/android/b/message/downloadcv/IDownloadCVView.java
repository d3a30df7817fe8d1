/*
 * Display callbacks for a CV screen: loaded data, network error or empty result.
 */
package com.midavik.android.b.message.downloadcv;

public interface IDownloadCVView {
    void showNormalView(DownloadCVListBean.DataBean data);

    void showNetErrorView();

    void showNoDataView();
}
