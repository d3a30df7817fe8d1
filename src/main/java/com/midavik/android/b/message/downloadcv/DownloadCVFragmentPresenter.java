/*
 * Fetches pages of downloaded CVs and sends CV handling actions, turning each response into
 * exactly one call on the view interface. A page number of 1 means refresh and anything above it
 * means load-more, and this choice decides between the full-page and footer forms of both success
 * and error.
 */
package com.midavik.android.b.message.downloadcv;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadCVFragmentPresenter {
    IDownloadCVFragmentView iDownloadCVFragmentView;

    public DownloadCVFragmentPresenter(IDownloadCVFragmentView iDownloadCVFragmentView) {
        this.iDownloadCVFragmentView = iDownloadCVFragmentView;
    }

    public void refreshCVList(int status) {
        // A refresh is a request for page 1, so it goes through the same path as load-more.
        loadMoreCVList(status, 1);
    }

    public void loadMoreCVList(final int status, final int currentPage) {
        // Without connectivity the request is skipped and the error goes straight to the view,
        // chosen by page number as for a failed request.
        if (!Constants.Check_Net) {
            showNetError(currentPage);
            return;
        }
        Call<DownloadCVListBean> tCall = ApiUtils.getQyDomainService().getDownloadCVList(status, currentPage);
        tCall.enqueue(new CHrCallBackV2<DownloadCVListBean>() {
            @Override
            public void onSuccess(Response<DownloadCVListBean> response, DownloadCVListBean downloadCVListBean) {
                switch (downloadCVListBean.code) {
                    case 0:
                        // The refresh flag is true only for page 1 or lower. Code -100 means no
                        // data, and any code other than 0 or -100 is treated as a network error.
                        iDownloadCVFragmentView.showNormalView(downloadCVListBean.data, currentPage > 1 ? false : true);
                        break;
                    case -100:
                        iDownloadCVFragmentView.showNoDataView();
                        break;
                    default:
                        showNetError(currentPage);
                        break;
                }
            }

            @Override
            public void onFail(Call<DownloadCVListBean> call, Throwable throwable) {
                showNetError(currentPage);
            }
        });
    }

    public void showNetError(int currentPage) {
        // For example, a failure on page 3 marks only the footer as failed and keeps the loaded
        // rows, while a failure on page 1 shows the full-page error state.
        if (currentPage > 1) {
            iDownloadCVFragmentView.showLoadingMoreFail();
        } else {
            iDownloadCVFragmentView.showNetErrorView();

        }
    }


    //发送处理简历的网络请求
    public void handleDownloadCV(final int status, String cvid, long unid, final int position) {

        // unid is sent as its decimal string.
        Call<CommonNet> tCall = ApiUtils.getQyDomainService().handleDownloadCV(status, cvid, unid +"");
        tCall.enqueue(new CHrCallBackV2<CommonNet>() {
            @Override
            public void onSuccess(Response<CommonNet> response, CommonNet commonNet) {
                // The progress dialog closes on both outcomes. Code 0 is success; any other code
                // reports the server's message as a failure.
                DialogUtil.closeProgress();
                if (commonNet.code == 0) {
                    iDownloadCVFragmentView.showHandleSuccess(status,position);
                } else {
                    iDownloadCVFragmentView.showHandleFail(commonNet.msg);
                }
            }

            @Override
            public void onFail(Call<CommonNet> call, Throwable throwable) {
                DialogUtil.closeProgress();
                // A transport failure always shows the fixed fallback text rather than a server
                // message.
                iDownloadCVFragmentView.showHandleFail("网络不太好");
            }
        });

    }

}
